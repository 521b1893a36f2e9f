/*
 * Runs the apple stage's frames on a background thread, like the timed round but with no timer and
 * no end check of its own. Its owner calls start with the surface size, then stop and restart as
 * the surface is destroyed and made again. The pause dialog clears and sets running. The touch
 * view hands over trail copies through updateTrails. Each frame keeps the trails at most 500 ms
 * old, lets the playfield cut them and add to the score, and then draws.
 */
package dalbera.fruitslicecut.thirdStage;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import dalbera.fruitslicecut.ui.MainMenuFragment;

/**
 * Runs the apple stage on its own thread. Each frame it moves the fruit, cuts them with the fresh
 * trails and draws them with the score. The stage ends when a fruit's slice says so.
 */
public class GameLoop {

    /**
     * Cleared and set again by the pause dialog. While it is false the loop holds still.
     */
    public static volatile boolean running;
    /**
     * Fruit launched in this stage, counted by FruitField.
     */
    public static int spawnCount;

    /**
     * This is 16 ms, because 1000 / 60 in integer division drops the remainder.
     */
    private static final long FRAME_MS = 1000 / 60;
    /**
     * A trail cuts for this long after its finger went down, so a finished swipe stops cutting.
     */
    private static final long TRAIL_LIFE_MS = 500;

    private final SurfaceHolder holder;
    private final Playfield playfield;
    private final Paint scorePaint = new Paint();
    /**
     * updateTrails swaps this list whole; volatile makes each new list visible to the loop thread.
     */
    private volatile List<SlicePath> trails = new ArrayList<>();
    private volatile boolean alive;
    private Thread thread;
    private int score;

    public GameLoop(Activity activity, SurfaceHolder holder, Playfield playfield, ThirdStageFragment.GameOverListener listener) {
        this.holder = holder;
        this.playfield = playfield;
        scorePaint.setColor(Color.rgb(254, 252, 159));
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize(38);
        scorePaint.setTypeface(MainMenuFragment.fontTypeface);
        // Each new GameLoop counts launches from zero again.
        spawnCount = 0;
    }

    public void start(int width, int height) {
        playfield.setSize(width, height);
        // running is static, so this also undoes a pause left set by an earlier stage.
        running = true;
        restart();
    }

    /**
     * Starts the loop thread again after stop(), as on a surface made again. The stage goes on.
     */
    public void restart() {
        alive = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "GameLoop");
        thread.start();
    }

    private void loop() {
        while (alive) {
            long frameStart = System.currentTimeMillis();
            // Only running is checked; there is no over flag, so frames go on until stop.
            if (running) {
                frame();
            }
            try {
                // Sleeps the rest of the 16 ms frame and never less than 1 ms. The interrupt from
                // stop lands here and ends the thread.
                Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - frameStart)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        playfield.update();
        List<SlicePath> fresh = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (SlicePath trail : trails) {
            // A trail 300 ms old still cuts, and one 700 ms old does not.
            if (now - trail.getTimestamp() <= TRAIL_LIFE_MS) {
                fresh.add(trail);
            }
        }
        // checkSlices is given the score so far and returns the points to add.
        score += playfield.checkSlices(fresh, score);

        Canvas canvas = holder.lockCanvas();
        // There is no canvas while the surface is not ready; the frame then moves and cuts but
        // skips drawing.
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            playfield.draw(canvas);
            canvas.drawText("Score : " + score, 40, 80, scorePaint);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Takes copies of the touch trails, since the view keeps drawing on its own paths.
     */
    public void updateTrails(SparseArray<SlicePath> touchTrails) {
        List<SlicePath> copies = new ArrayList<>();
        for (int i = 0; i < touchTrails.size(); i++) {
            SlicePath copy = new SlicePath();
            // Each trail's path and timestamp are copied, so later drawing on the view's paths
            // leaves these unchanged.
            copy.set(touchTrails.valueAt(i));
            copy.setTimestamp(touchTrails.valueAt(i).getTimestamp());
            copies.add(copy);
        }
        trails = copies;
    }

    public void setSize(int width, int height) {
        playfield.setSize(width, height);
    }

    /**
     * Ends the loop thread and waits for it, so nothing draws once the surface is gone.
     */
    public void stop() {
        alive = false;
        // The interrupt wakes the sleep, so join returns after at most the frame in progress.
        thread.interrupt();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag.
            Thread.currentThread().interrupt();
        }
    }
}
