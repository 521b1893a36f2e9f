/*
 * Owns the list of live sprites and drives them each frame. update may spawn a fruit, advances
 * every sprite and drops those off screen; draw paints them in list order; checkSlices tests swipe
 * paths against fruits still in flight. Bitmaps are decoded once per resource id in the
 * constructor and shared by every fruit. setSize must run before checkSlices, because its bounds
 * region clips each path.
 */
package dalbera.fruitslicecut.thirdStage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class FruitField implements Playfield {
    private final Random random = new Random();
    private final List<Sprite> sprites = new ArrayList<>();
    /**
     * Keyed by resource id, so kinds that share an id share one bitmap; a later put for the same
     * id replaces the earlier one.
     */
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>(FruitType.values().length);
    private final ThirdStageFragment.GameOverListener gameOverListener;
    private int width;
    private int height;
    private Region bounds;

    public FruitField(Resources resources, ThirdStageFragment.GameOverListener gameOverListener) {
        this.gameOverListener = gameOverListener;
        for (FruitType fruitType : FruitType.values()) {
            this.bitmaps.put(fruitType.getResId(), BitmapFactory.decodeResource(resources, fruitType.getResId(), new BitmapFactory.Options()));
        }
    }

    private FlyingFruit spawn() {

        // Ranges: angle 70–89 degrees, speed 130–159, gravity 14–19, starting rotation 0–359, and
        // spin 0.0–9.9 degrees per frame.
        int angle = random.nextInt(20) + 70;
        int speed = random.nextInt(30) + 130;
        boolean rightToLeft = random.nextBoolean();
        int gravity = random.nextInt(6) + 14;
        float rotation = random.nextInt(360);
        float spin = random.nextInt(100) / 10f;

        // Half the time the spin is negated, so fruits turn either way.
        if (random.nextInt(2) % 2 == 0) {
            spin *= -1;
        }

        Log.d("opopop",String.valueOf(FruitType.randomType().getResId()));

        GameLoop.spawnCount += 1;

        Log.d("gygygy",String.valueOf(GameLoop.spawnCount));


        // height is passed as baseY, so fruits rise from the bottom edge. The log above draws its
        // own random type, so the logged id need not match this fruit.
        return new FlyingFruit(bitmaps.get(FruitType.randomType().getResId()), width, height, angle, speed, gravity, rightToLeft, spin, rotation);

    }

    @Override
    public int checkSlices(List<SlicePath> slicePaths,int points) {
        int sliceCount = 0;
        for (SlicePath slicePath : slicePaths) {
            // Every path is tested against every sprite. Halves that are already falling are
            // skipped, so a fruit is sliced at most once.
            for (Sprite sprite : sprites) {
                if (!sprite.isLaunched()) {
                    continue;
                }
                Region fruitRegion = new Region(sprite.getBounds());
                Log.d("uiuinj",String.valueOf(sprite.getBounds()));
                Region fingerRegion = new Region();
                fingerRegion.setPath(slicePath, bounds);
                Log.d("ioioio",fingerRegion + "///////////////////" + fruitRegion.op(fingerRegion, Region.Op.INTERSECT));
                // quickReject drops disjoint bounding boxes cheaply. op then replaces fruitRegion
                // with the overlap and returns true if that overlap is not empty. slice runs only
                // on a hit.
                if (!fruitRegion.quickReject(fingerRegion) && fruitRegion.op(fingerRegion, Region.Op.INTERSECT) &&
                        sprite.slice(gameOverListener,points)) {
                    ThirdStageFragment.cutSound.start();
                    sliceCount++;
                }
            }
        }
        return sliceCount;
    }

    @Override
    public void update() {
        if (width >= 0 && height >= 0) {
            // Values 0–40 are 41 of 2000, so about a 2% chance of a new fruit per update.
            if (random.nextInt(2000) <= 40) {
                sprites.add(spawn());
            }
            // Removing through the iterator lets sprites be dropped while the list is walked.
            for (Iterator<Sprite> iterator = sprites.iterator(); iterator.hasNext(); ) {
                Sprite sprite = iterator.next();
                sprite.update();
                if (sprite.isOffScreen()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void setSize(int w, int h) {
        width = w;
        height = h;
        // Path regions in checkSlices are clipped to this rectangle.
        bounds = new Region(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }
}
