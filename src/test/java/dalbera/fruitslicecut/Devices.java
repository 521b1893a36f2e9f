/*
 * Test helpers that act as the device around the app under Robolectric. They switch the network
 * off, start a local config server, let sounds prepare, fire surface callbacks and dispatch finger
 * gestures. waitFor and swipeUntil poll with real sleeps between runs of the main looper. The game
 * loops run on their own threads in real time, while main-thread work only runs when the looper is
 * idled.
 */
package dalbera.fruitslicecut;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import configserver.ConfigServer;

/**
 * The device's part of a run: network, config server, media, surfaces and fingers.
 */
final class Devices {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets MediaPlayer.create prepare the game's sounds, as a device does. */
    static void mediaReady() {
        // Every data source gets default media info, so MediaPlayer.create succeeds for any sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    static void offline() {
        // A null active network makes AppState.isOnline report offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the config server stand-in where CONFIG_SERVER_URL points, serving the given config as 158. */
    static HttpServer serveConfig(Path folder, String json) throws IOException {
        Files.write(folder.resolve("158.json"), json.getBytes("UTF-8"));
        // Only the port is taken from CONFIG_SERVER_URL; the server serves from the folder holding
        // the file written just above.
        return ConfigServer.start(URI.create(System.getenv("CONFIG_SERVER_URL")).getPort(), folder);
    }

    /** Runs the main looper's due tasks until the condition holds, with real time passing between. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // Checks after each idle and fails with "timed out" once the deadline passes; the 20 ms
        // sleeps let the game threads run between checks.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Makes the surface and gives its size, as a device does when the view is shown. */
    static void sizeSurface(View surfaceView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // Reports a 480 by 800 surface with format 0, which is the area swipeAround's corners
            // fit inside.
            callback.surfaceChanged(holder, 0, 480, 800);
        }
    }

    static void destroySurface(View surfaceView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Each registered callback is told the surface is gone, as happens when the view goes
            // away.
            callback.surfaceDestroyed(holder);
        }
    }

    /** One finger drawn round the whole surface, so it encloses every fruit on screen. */
    static void swipeAround(View view) {
        // All the events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Corners 5 px in from the edges of the 480 by 800 surface, traced back round to the
        // start.
        float[][] corners = {{475, 5}, {475, 795}, {5, 795}, {5, 5}};
        for (float[] corner : corners) {
            // Only the corners are sent, so the trail is made of four straight segments.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, corner[0], corner[1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Swipes round the surface until the condition holds. */
    static void swipeUntil(View view, BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // The time is checked before each swipe. The 100 ms after each swipe lets frames cut
            // with the new trail, and then the looper runs any work the results screen posted.
            assertTrue("timed out", System.currentTimeMillis() < end);
            swipeAround(view);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * No instances are made; the class holds static helpers only.
     */
    private Devices() {
    }
}
