/*
 * Models one fruit that flies on a projectile arc and spins while whole, then after a slice splits
 * into two halves that drop. update advances a time counter by 0.1 per tick and computes x and the
 * height y from launch speed, angle and gravity. drawY turns that height into screen space by
 * measuring down from baseY. slice switches the sprite from launched to falling, resets time and
 * cuts the bitmap in two, and draw then paints the halves instead of the rotated whole bitmap. The
 * static sliced flag is shared by every instance and is rewritten on each draw.
 */
package dalbera.fruitslicecut.thirdStage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FlyingFruit implements Sprite {
    private int x;
    private int y;
    private int drawY;
    private final Bitmap bitmap;
    private final Bitmap[] halves = new Bitmap[2];
    private final Paint paint;
    private final Matrix matrix;
    private final Matrix halfMatrix;
    private final float spin;
    private final int baseY;
    private final int angle;
    private final int screenWidth;
    private final int speed;
    private float gravity;
    private float time = 0;
    private float rotation;
    private float drag = 1;
    private boolean rightToLeft;
    private boolean launched = true;
    public static boolean sliced;

    public FlyingFruit(Bitmap bitmap, int screenWidth, int baseY,
                       int angle, int speed, float gravity,
                       boolean rightToLeft, float spin, float rotation) {
        this.paint = new Paint();
        this.matrix = new Matrix();
        this.halfMatrix = new Matrix();
        this.bitmap = bitmap;
        this.baseY = baseY;
        this.angle = angle;
        this.speed = speed;
        this.gravity = gravity;
        this.screenWidth = screenWidth;
        this.rightToLeft = rightToLeft;
        this.spin = spin;
        this.rotation = rotation;

        this.paint.setAntiAlias(true);
    }

    @Override
    public void update() {
        if (launched) {
            Log.d("isAliveuiuiee","initialSpeed" + speed);
            // Horizontal distance is speed·cos(angle)·time. For example, speed 140, angle 70 (cos
            // ≈ 0.342) and time 1.0 give x ≈ 47.
            x = (int) (speed * Math.cos(angle * Math.PI / 180) * time);
            // Height is speed·sin(angle)·time − ½·gravity·time². For example, speed 140, angle 90,
            // gravity 14 and time 10 give 1400 − 700 = 700.
            y = (int) (speed * Math.sin(angle * Math.PI / 180) * time - 0.5 * gravity * time * time);
            if (rightToLeft) {
                Log.d("uiuirightToLeft","moveeeeeeeeeeeeeeee");
                // Mirrors x so the arc starts at the right edge and travels left.
                x = screenWidth - bitmap.getWidth() - x;
            }
        } else {
            Log.d("uiuiisAliveelse","moveeeeeeeeeeeeeeee");
           // After a slice, each tick drops y by time·(drag + gravity·time/2). The step grows as
           // time grows, so the halves speed up as they fall.
           y = (int) (y - time * (drag + gravity * time / 2));
            Log.d("ioio",String.valueOf(y));
        }
        // y is height above baseY, which FruitField passes as the field height, so y = 0 is the
        // bottom edge and larger y is drawn higher.
        drawY = -1 * y + baseY;
        time += 0.1f;
    }



    @Override
    public boolean isLaunched() {
        return launched;
    }

    @Override
    public Rect getBounds() {
        return new Rect(x, drawY, x + bitmap.getWidth(), drawY + bitmap.getHeight());
    }

    @Override
    public boolean isOffScreen() {
        // The first update runs with time 0 and gives y = 0, which is not below 0, so a fresh
        // fruit is not dropped at once.
        return ((y < 0) || (x + bitmap.getWidth() < 0) ||(x > screenWidth));
    }

    @Override
    public boolean slice(ThirdStageFragment.GameOverListener gameOverListener, int points) {
        boolean counts = true;
        // Slicing the strawberry plays the bomb sound and notifies the listener
        if (this.sameBitmap(this.bitmap,ThirdStageFragment.strawberryBitmap)) {
            // Dividing gravity by 12 makes the halves fall slowly; for example, gravity 18 becomes
            // 1.5. Resetting time restarts the fall from the current y.
            gravity = gravity / 12;
            time = 0;
            launched = false;
            sliced = true;
            // Splits the bitmap into a left and a right half of width/2 each, so an odd width
            // loses its last column. matrix holds the transform set by the last draw.
            halves[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
            halves[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
          // A strawberry slice returns false, so FruitField does not count it or play the cut
          // sound.
          counts = false;
            ThirdStageFragment.bombSound.start();
            gameOverListener.onGameOver2(points);
        }
        else {
            // The same switch to the falling state as the strawberry branch, but without the sound
            // or the listener call, and the slice counts.
            gravity = gravity / 12;
            time = 0;
            launched = false;
            sliced = true;
            halves[0] = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
            halves[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0, bitmap.getWidth() / 2, bitmap.getHeight(), matrix, true);
        }
        return counts;
    }

    @Override
    public void draw(Canvas canvas) {
        if (launched) {
            sliced = false;
            Log.d("uiuidraw","moveeeeeeeeeeeeeeee");
            matrix.reset();
            // Moves the bitmap centre to the origin, rotates it about that centre, then moves it
            // to (x, drawY).
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotation);
            matrix.postTranslate(x + bitmap.getWidth() / 2, drawY + bitmap.getHeight() / 2);
            // Rotation grows by spin on each frame, so the fruit turns at a steady rate per draw.
            rotation += spin;
            canvas.drawBitmap(bitmap, matrix, paint);
            Log.d("ghgh111",String.valueOf((halves.length)));
        } else {

            Log.d("killvaluee","moveeeeeeeeeeeeeeee");
            sliced = true;
            // The halves are drawn side by side at the fruit's position, with the right half
            // shifted by half the width plus a 5-pixel gap.
            canvas.drawBitmap(halves[0], x, drawY, paint);
            canvas.drawBitmap(halves[1], x + bitmap.getWidth() / 2 + 5, drawY, paint);
            Log.d("qw",String.valueOf((halves.length)));
        }
    }

    // Compares the raw pixel bytes of both bitmaps
    public boolean sameBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        // Each buffer holds height·rowBytes bytes, the full pixel data. Bitmaps of different sizes
        // give arrays of different lengths, so they compare unequal.
        ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
        bitmap1.copyPixelsToBuffer(buffer1);

        ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
        bitmap2.copyPixelsToBuffer(buffer2);

        return Arrays.equals(buffer1.array(), buffer2.array());
    }
}
