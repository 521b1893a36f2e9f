/*
 * Counts down from the shared durationMs and draws the time left. start sets the reference time,
 * pause saves the time used so far, and resume moves the reference forward so the paused interval
 * is not counted.
 */
package dalbera.fruitslicecut;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import dalbera.fruitslicecut.ui.MainMenuFragment;

public class GameTimer {
    public static int durationMs = 60_000;
    private final Paint paint = new Paint();
    private final int limitMs;
    private long startTime;
    private long pausedElapsed;

    public GameTimer() {
        limitMs = 60_000;
        startTime = 0;
        pausedElapsed = 0;
        paint.setColor(Color.rgb(254, 252, 159));
        paint.setAntiAlias(true);
        paint.setTextSize(38);
        paint.setTypeface(MainMenuFragment.fontTypeface);
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private long remaining() {
       // For example, 10 000 ms after start with durationMs 60 000, this returns 50 000.
       return durationMs - (now() - startTime);
    }

    public void start() {
        startTime = now();
        pausedElapsed = 0;
    }

    public void draw(Canvas canvas) {
        long minutes = remaining() / 1000L / 60L;
        // Seconds are not zero-padded, so 65 000 ms shows as 1:5.
        int seconds = (int)(remaining() / 1000L % 60L);
        Log.d("uiuitime222", String.valueOf(minutes)+"/////"+String.valueOf(seconds));
        canvas.drawText("Time : " + minutes+":"+seconds, 40, 80, paint);
    }

    public void pause() {
        pausedElapsed = now() - startTime;
    }

    public void resume() {
        // If pause came 10 000 ms after start, startTime becomes now minus 10 000, so the
        // countdown goes on from 50 000.
        startTime = now() - pausedElapsed;
    }

    public boolean isExpired() {
        return remaining() <= 0;
    }
}
