/*
 * Models one flying object: update moves it along a launch arc by a fixed time step, draw paints
 * it spinning, and slice splits it into two halves that then drop. Its position is kept as a
 * height above a base line (posY) and turned into a canvas coordinate (drawY) on each update, so
 * update must run before draw and getBounds can place the item. The intact flag switches update
 * and draw between the whole state and the split state. Each slice also sets the static sliced
 * flag, which is shared by all items.
 */
package dalbera.fruitslicecut;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

import dalbera.fruitslicecut.ui.GameFragment;
import dalbera.fruitslicecut.ui.MainActivity;

public class FruitItem implements GameItem {
    private final Bitmap[] halves = new Bitmap[2];
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    private final Matrix spareMatrix = new Matrix();
    private final Bitmap bitmap;
    /**
     * Height above baseY, with up positive; it goes negative once the item falls below its start
     * line.
     */
    private  int posY;
    private  int posX;
    private  boolean mirrored;
    private  final int baseY;
    private  int drawY;
    private float gravity;
    private  final int speed;
    private final int angle;
    /**
     * Time counter that grows by 0.1 per update; slice resets it to 0 so the halves start falling
     * from rest.
     */
    private float elapsed = 0.0f;
    /**
     * Constant part of the distance the halves drop per step.
     */
    private float drag = 1.0f;
    private boolean intact = true;
    private final int screenWidth;
    private float rotation;

    /**
     * Degrees added to rotation on each intact draw; its sign sets the spin direction.
     */
    private final float spin;


    public FruitItem(Bitmap bitmap, int screenWidth, int baseY, int angle, int speed, float gravity, boolean mirrored, float spin, float rotation) {
        this.bitmap = bitmap;
        this.baseY = baseY;
        this.angle = angle;
        this.speed = speed;
        this.gravity = gravity;
        this.screenWidth = screenWidth;
        this.mirrored = mirrored;
        this.spin = spin;
        this.rotation = rotation;
        paint.setAntiAlias(true);


    }

    @Override
    public void draw(Canvas canvas) {
        if (intact) {
            Log.d("uiuidraw","moveeeeeeeeeeeeeeee");
            // rotate around the bitmap's centre, then move to the current position
            matrix.reset();
            // Moving the centre to the origin first makes the rotation turn the bitmap about its
            // middle; the last translate puts the unrotated top-left at (posX, drawY).
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotation);
            matrix.postTranslate(posX + bitmap.getWidth() / 2, drawY + bitmap.getHeight() / 2);
            // Rotation advances on each draw call, not on each update.
            rotation += spin;
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            canvas.drawBitmap(halves[0], posX, drawY, paint);
            // The right half starts half a width plus 5 pixels along, which leaves a small gap
            // between the halves.
            canvas.drawBitmap(halves[1], posX + bitmap.getWidth() / 2 + 5, drawY, paint);
        }
    }

    @Override
    public boolean isOffScreen() {
        // At launch posY is 0, so a new item is not removed; it counts as off only after it drops
        // below its start line or leaves either side.
        return posY < 0 || posX + bitmap.getWidth() < 0 || posX > screenWidth;
    }

    /**
     * Compares the raw pixel bytes of two bitmaps; bitmaps whose byte counts differ compare
     * unequal.
     */
    public boolean pixelsEqual(Bitmap bitmap1, Bitmap bitmap2) {


        ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
        bitmap1.copyPixelsToBuffer(buffer1);
        ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
        bitmap2.copyPixelsToBuffer(buffer2);

        return Arrays.equals(buffer1.array(), buffer2.array());
    }

    @Override
    public boolean slice(GameFragment.GameOverListener listener, int points) {
        if (MainActivity.currentMode == 0) {
            // Dividing gravity by 12 slows the halves' fall, so gravity 14 becomes about 1.17.
            gravity /= 12;
            elapsed = 0;
            intact = false;
            sliced = true;
            // Each half is cut from the unrotated bitmap and passed through matrix as draw last
            // set it.
            halves[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
            halves[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
        } else if (MainActivity.currentMode == 1) {

            // In mode 1 a bomb is recognised by matching its pixels against
            // GameFragment.bombBitmap, not by its type.
            if (pixelsEqual(bitmap, GameFragment.bombBitmap)) {

                gravity /= 12;
                elapsed = 0;
                intact = false;
                sliced = true;
                halves[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
                halves[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);

                GameFragment.bombSound.start();
                listener.onGameOver(points);
                // a sliced bomb does not count as a sliced item
                return false;

            } else {

                gravity /= 12;
                elapsed = 0;
                intact = false;
                sliced = true;
                halves[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
                halves[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);

            }

        }else {
            // In any other mode nothing changes and the item is not counted.
            return false;
        }
        return true;

    }

    @Override
    public void update() {
        if (intact) {
            // Projectile motion: with angle 90, speed 120, gravity 14 and elapsed 1.0, posX is 0
            // and posY is 120 - 7 = 113.
            posX = (int) (speed * Math.cos(angle * Math.PI / 180) * elapsed);
            posY = (int) (speed * Math.sin(angle * Math.PI / 180) * elapsed - gravity * 0.5 * elapsed * elapsed);
            // Mirrored items start at the right edge and travel left.
            if (mirrored) posX = screenWidth - bitmap.getWidth() - posX;
        } else {
            // Halves only fall: with drag 1, gravity 14/12 and elapsed 1.0, posY drops by about 1
            // × (1 + 0.58) = 1.58 this step, and by more on each later step.
            posY -= elapsed * (drag + elapsed * gravity / 2);
        }
        // Flips to canvas y, where down is positive; ItemManager passes the view height as baseY,
        // so posY 0 is the bottom edge.
        drawY = baseY + posY * (-1);
        elapsed += 0.1f;

    }

    @Override
    public Rect getBounds() {
        // The bounds use the full, unrotated bitmap size, even after slicing.
        return new Rect(posX, drawY, posX + bitmap.getWidth(), drawY + bitmap.getHeight());
    }

    @Override
    public boolean isIntact() {
        return intact;
    }

    public static boolean sliced = false;
}
