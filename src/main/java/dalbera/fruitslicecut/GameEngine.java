/*
 * Drives a timed round on a background thread at about 60 frames a second. Its owner calls start
 * once with the surface size, then stop and restart as the surface goes and comes back. The pause
 * dialog clears and sets the static running flag and calls pause and resume on instance to hold
 * the timer. The touch view hands over copies of its trails through setTrails. Each frame keeps
 * only the trails under 500 ms old, lets the world slice them and add to the score, draws, and on
 * timer expiry sets over and reports the score.
 */
package dalbera.fruitslicecut;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import dalbera.fruitslicecut.ui.GameFragment;
import dalbera.fruitslicecut.ui.MainMenuFragment;

/**
 * Runs a round of the play and bomb modes on its own thread. Each frame it moves the world, slices
 * it with the fresh trails, draws it with the score and the time left, and ends the round once the
 * timer runs out.
 */
public class GameEngine {

    /**
     * Cleared and set again by the pause dialog. While it is false the loop holds still.
     */
    public static volatile boolean running;
    /**
     * The newest engine, which the pause dialog pauses and resumes.
     */
    public static GameEngine instance;

    /**
     * This is 16 ms, because integer division drops the remainder of 1000 / 60, so frames come
     * slightly faster than 60 a second.
     */
    private static final long FRAME_MS = 1000 / 60;
    /**
     * A trail slices for this long after its finger went down, so a finished swipe stops slicing.
     */
    private static final long TRAIL_LIFE_MS = 500;

    private SurfaceHolder holder;
    private GameWorld world;
    private GameFragment.GameOverListener listener;
    private final GameTimer timer = new GameTimer();
    private final Paint scorePaint = new Paint();
    /**
     * setTrails replaces this list whole on the UI thread and never changes it in place; volatile
     * makes each new list visible to the loop thread, which iterates whichever list it read.
     */
    private volatile List<SlicePath> trails = new ArrayList<>();
    private volatile boolean alive;
    private Thread thread;
    private int score;
    /**
     * Set once the timer expires. The loop then skips every frame, so onGameOver is reached once
     * per engine.
     */
    private boolean over;

    public GameEngine(Context context) {
    }

    public GameEngine(Activity activity, SurfaceHolder holder, GameWorld world, GameFragment.GameOverListener listener) {
        this.holder = holder;
        this.world = world;
        this.listener = listener;
        scorePaint.setColor(Color.rgb(254, 252, 159));
        scorePaint.setAntiAlias(true);
        scorePaint.setTextSize(38);
        scorePaint.setTypeface(MainMenuFragment.fontTypeface);
        instance = this;
    }

    public void start(int width, int height) {
        world.setSize(width, height);
        timer.start();
        // running is static, so setting it here also undoes a pause left set by an earlier round's
        // dialog.
        running = true;
        restart();
    }

    /**
     * Starts the loop thread again after stop(), as on a surface made again. The round goes on.
     */
    public void restart() {
        alive = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "GameEngine");
        thread.start();
    }

    private void loop() {
        while (alive) {
            long frameStart = System.currentTimeMillis();
            // While paused or after the end the loop still ticks, so stop can end it, but nothing
            // moves or draws.
            if (running && !over) {
                frame();
            }
            try {
                // Sleeps what is left of the 16 ms frame, at least 1 ms: a 5 ms frame sleeps 11
                // ms, a 30 ms frame sleeps 1 ms. The interrupt from stop lands here and ends the
                // thread.
                Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - frameStart)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        world.update();
        // sliceItems is given the score so far and returns the points to add.
        score += world.sliceItems(freshTrails(), score);

        // lockCanvas gives null while the surface is not ready. The frame then still moves, slices
        // and checks the timer, but draws nothing.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            // Clearing to transparent first keeps the last frame's drawing from showing through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            world.draw(canvas);
            canvas.drawText("Score : " + score, 40, 130, scorePaint);
            timer.draw(canvas);
            holder.unlockCanvasAndPost(canvas);
        }

        if (timer.isExpired()) {
            over = true;
            listener.onGameOver(score);
        }
    }

    private List<SlicePath> freshTrails() {
        long now = System.currentTimeMillis();
        List<SlicePath> fresh = new ArrayList<>();
        for (SlicePath trail : trails) {
            // A trail stamped 400 ms ago is kept, and one stamped 600 ms ago is dropped.
            if (now - trail.getTimestamp() <= TRAIL_LIFE_MS) {
                fresh.add(trail);
            }
        }
        return fresh;
    }

    /**
     * Takes copies of the touch trails, since the view keeps drawing on its own paths.
     */
    public void setTrails(SparseArray<SlicePath> touchTrails) {
        List<SlicePath> copies = new ArrayList<>();
        for (int i = 0; i < touchTrails.size(); i++) {
            SlicePath copy = new SlicePath();
            // copy.set takes the path of the view's trail and the timestamp is copied next to it,
            // so later drawing on the view's own path leaves what the loop thread reads unchanged.
            copy.set(touchTrails.valueAt(i));
            copy.setTimestamp(touchTrails.valueAt(i).getTimestamp());
            copies.add(copy);
        }
        trails = copies;
    }

    public void setSize(int width, int height) {
        world.setSize(width, height);
    }

    public void pause() {
        timer.pause();
    }

    public void resume() {
        timer.resume();
    }

    /**
     * Ends the loop thread and waits for it, so nothing draws once the surface is gone.
     */
    public void stop() {
        alive = false;
        // thread is null when start and restart never ran.
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Keeps the caller's interrupt flag set when its wait is cut short.
                Thread.currentThread().interrupt();
            }
        }
    }
}
