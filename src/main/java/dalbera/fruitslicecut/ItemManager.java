/*
 * Owns the list of live items: update spawns new ones at random, then moves them and removes those
 * off screen; draw paints them, and sliceItems tests swipe paths against them.
 * MainActivity.currentMode decides which bitmaps the constructor loads and which enum the spawning
 * code draws from, so the two have to agree. setSize must run before slicing, because it builds
 * the clip region and supplies the launch width and base height.
 */
package dalbera.fruitslicecut;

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

import dalbera.fruitslicecut.ui.GameFragment;
import dalbera.fruitslicecut.ui.MainActivity;

public class ItemManager implements GameWorld {
    private final List<GameItem> items = new ArrayList<>();
    private final GameFragment.GameOverListener listener;
    private final Random random = new Random();
    private final SparseArray<Bitmap> bitmaps;
    private int width;
    private int height;
    private Region clipRegion;

    public ItemManager(Resources resources, GameFragment.GameOverListener listener) {
        this.listener = listener;

        // Bitmaps are keyed by resource id, so constants that share a resource put the same key
        // again and the later decode replaces the earlier one; modes other than 0 and 1 load
        // nothing.
        bitmaps = new SparseArray<>(FruitType.values().length);

        if (MainActivity.currentMode == 0) {
            // load fruit bitmaps
            for (FruitType fruitType : FruitType.values()) {
                bitmaps.put(
                        fruitType.getResId(),
                        BitmapFactory.decodeResource(resources, fruitType.getResId(), new BitmapFactory.Options())
                );
                Log.d("bhbhbh", String.valueOf(bitmaps));
            }
        } else if (MainActivity.currentMode == 1) {
            // load fruit bitmaps including the bomb
            for (FruitVariant fruitType : FruitVariant.values()) {
                bitmaps.put(
                        fruitType.getResId(),
                        BitmapFactory.decodeResource(resources, fruitType.getResId(), new BitmapFactory.Options())
                );
                Log.d("bhbhbh", String.valueOf(bitmaps));
            }
        }
    }

    private FruitItem createFruit() {
        // slight randomization for angle
        FruitType type = FruitType.pickRandom();

        // Angle comes out as 70–89 degrees, speed 120–149, gravity 14–19, and spin 0.0–9.9 degrees
        // per draw with a random sign.
        int randomAngleOffset = random.nextInt(20);
        int angle = 70 + randomAngleOffset;
        int speed = 120 + random.nextInt(30);
        boolean mirrored = random.nextBoolean();
        float gravity = 14 + random.nextInt(6);
        float rotation = random.nextInt(360);
        float spin = random.nextInt(100) / 10f;
        if (random.nextInt(2) % 2 == 0) spin *= -1;

        // Passing height as baseY launches the item from the bottom edge.
        return new FruitItem(bitmaps.get(type.getResId()), width, height, angle, speed, gravity, mirrored, spin, rotation);
    }

    private FruitItem createBomb() {
        // slight randomization for angle
        int randomAngleOffset = random.nextInt(20); //0-19
        int angle = 70 + randomAngleOffset; //70-89
        int speed = 120 + random.nextInt(30); // 120-149
        boolean mirrored = random.nextBoolean();
        float gravity = 14 + random.nextInt(6);
        float rotation = random.nextInt(360);
        float spin = random.nextInt(100) / 10f;
        if (random.nextInt(2) % 2 == 0) spin *= -1;

        // Drawn from FruitVariant, whose Bomb constant makes bombs appear among the fruit.
        FruitVariant type = FruitVariant.pickRandom();
        return new FruitItem(bitmaps.get(type.getResId()), width, height, angle, speed, gravity, mirrored, spin, rotation);

    }

    @Override
    public int sliceItems(List<SlicePath> slicePaths, int points) {
        int sliceCount = 0;
        // for each slice path...
        for (SlicePath slicePath : slicePaths) {
            // compare to each item on the screen...
            for (GameItem item : items) {
                // Skipping split items means each item is sliced at most once, even when several
                // paths cross it.
                if (!item.isIntact()) continue;
                Region itemRegion = new Region(item.getBounds());
                Log.d("uiuinj", String.valueOf(item.getBounds()));
                Region pathRegion = new Region();
                // The path is clipped to the view rectangle built in setSize.
                pathRegion.setPath(slicePath, clipRegion);
                // Region.op with INTERSECT replaces itemRegion with the overlap and returns
                // whether that overlap is non-empty, so this log call already narrows itemRegion;
                // the checks below reach the same result either way.
                Log.d("ioioio", pathRegion + "///////////////////" + itemRegion.op(pathRegion, Region.Op.INTERSECT));

                // A cheap bounds test that skips paths which cannot touch the item.
                if (itemRegion.quickReject(pathRegion)) {
                    continue;
                }
                if (itemRegion.op(pathRegion, Region.Op.INTERSECT)) {
                    // Only a cut that slice reports as counted plays the cut sound and adds to the
                    // count; a bomb returns false.
                    if (item.slice(listener, points)) {
                        GameFragment.cutSound.start();
                        sliceCount++;
                    }
                }
            }
        }
        return sliceCount;
    }

    @Override
    public void update() {
        // do nothing while the size is negative
        if (width < 0 || height < 0) return;
        // randomly add more items
        if (random.nextInt(1000) <= 30) {
            Log.d("yuyuyu", String.valueOf(MainActivity.currentMode));
            if (MainActivity.currentMode == 0) {
                items.add(createFruit());
            } else if (MainActivity.currentMode == 1) {
                items.add(createBomb());
            }
        }

        // update all of the items
        Iterator<GameItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            GameItem item = iterator.next();
            item.update();
            if (item.isOffScreen()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        clipRegion = new Region(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // draw all of the game items
        for (GameItem item : items) {
            item.draw(canvas);
        }
    }
}
