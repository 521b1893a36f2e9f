/*
 * Robolectric tests of the timed play round and the bomb mode. Each test opens a mode from the
 * menu, creates and sizes its surface, and drives the round with swipes, real sleeps and changes
 * to the static GameTimer.durationMs. tearDown puts that value back to 60 000 ms. The results
 * count as shown once the txtover view exists. The tests cover the final score, a leave and
 * return, a remade surface, the 500 ms trail window, pausing the timer, and the pause dialog's
 * restart and home buttons.
 */
package dalbera.fruitslicecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import dalbera.fruitslicecut.ui.GameFragment;
import dalbera.fruitslicecut.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View surface;

    @Before
    public void setUp() {
        Devices.mediaReady();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // durationMs is static and outlives the test, so without this reset later tests would
        // start with this test's value.
        GameTimer.durationMs = 60_000;
        if (surface != null) {
            Devices.destroySurface(surface);
        }
    }

    /**
     * The looper is idled so the fragment's view exists before gameview is looked up and its
     * surface made.
     */
    private View open(int button) {
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        surface = main.findViewById(R.id.gameview);
        Devices.sizeSurface(surface);
        return surface;
    }

    private boolean resultsShown() {
        return main.findViewById(R.id.txtover) != null;
    }

    private String results() {
        return ((TextView) main.findViewById(R.id.textview_results)).getText().toString();
    }

    @Test
    public void aPlayRoundSlicedToItsResults() throws Exception {
        open(R.id.button_play);
        // Cleared first because the flag is static and may still be set from earlier play.
        FruitItem.sliced = false;
        Devices.swipeUntil(surface, () -> FruitItem.sliced, 30_000);
        // The cut sound playing shows the slice reached the fragment's sound.
        Devices.waitFor(GameFragment.cutSound::isPlaying, 1_000);

        // Set only after a slice, so the round the test expects to end within 5 s already has
        // points.
        GameTimer.durationMs = 0;
        Devices.waitFor(this::resultsShown, 5_000);
        // [1-9][0-9]* requires a score above zero, which the slice above gives.
        assertTrue(results(), results().matches("Score: [1-9][0-9]*"));

        main.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(surface, main.findViewById(R.id.gameview));
        Devices.destroySurface(surface);
        surface = null;
    }

    @Test
    public void leavingJustAfterTheRoundEndsStillShowsTheResultsOnReturn() throws Exception {
        open(R.id.button_play);
        GameTimer.durationMs = 0;
        // Leaves with the duration at zero and stays away 1.5 s, so the round ends while the
        // activity is stopped; on return the results must still show within 2 s.
        controller.pause().stop().saveInstanceState(new Bundle());
        Thread.sleep(1_500);
        controller.start().resume();
        Devices.waitFor(this::resultsShown, 2_000);
    }

    @Test
    public void theRoundGoesOnOnASurfaceMadeAgain() throws Exception {
        open(R.id.button_play);
        Devices.destroySurface(surface);
        // The round goes on with the same engine after the surface is destroyed and made again,
        // and still reaches its results.
        Devices.sizeSurface(surface);
        GameTimer.durationMs = 0;
        Devices.waitFor(this::resultsShown, 5_000);
    }

    @Test
    public void aFinishedSwipeStopsSlicing() throws Exception {
        open(R.id.button_play);
        // After the 800 ms sleep this trail is past the 500 ms window, so any slice in the next
        // 2.5 s would come from a stale trail.
        Devices.swipeAround(surface);
        Thread.sleep(800);
        FruitItem.sliced = false;
        Thread.sleep(2_500);
        assertFalse(FruitItem.sliced);
    }

    @Test
    public void slicingTheBombEndsTheRoundWithTheScoreSoFar() throws Exception {
        // Ten minutes keeps the timer from ending the round, so only the bomb can end it.
        GameTimer.durationMs = 600_000;
        open(R.id.button_bomb);
        Devices.swipeUntil(surface, this::resultsShown, 180_000);

        assertTrue(results(), results().matches("Score: [0-9]+"));
        // the bomb's sound played, and the results screen stopped it
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(GameFragment.bombSound).getState());
    }

    @Test
    public void pauseHoldsTheTimerAndPlayResumesIt() throws Exception {
        // The 3.5 s pause below outlasts these 3 s, so results showing after it would mean the
        // timer ran while paused.
        GameTimer.durationMs = 3_000;
        open(R.id.button_play);
        main.findViewById(R.id.pausebtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        Thread.sleep(3_500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resultsShown());

        dialog.findViewById(R.id.button_play).performClick();
        // the time left before the pause is still left after it
        Thread.sleep(2_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(resultsShown());
        // With the time that was left running again, the round has to end within a further 6 s.
        Devices.waitFor(this::resultsShown, 6_000);
    }

    @Test
    public void pauseDialogRestartsTheRoundOrGoesHome() {
        open(R.id.button_play);
        MediaPlayer cut = GameFragment.cutSound;
        MediaPlayer bomb = GameFragment.bombSound;
        main.findViewById(R.id.pausebtn).performClick();
        // Restart builds a new game view and releases the old round's sounds.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_restart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View restarted = main.findViewById(R.id.gameview);
        assertNotSame(surface, restarted);
        // the last round's sounds are let go
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(cut).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bomb).getState());
        // The old surface gets its destroy callback by hand to end its loop, and the new view
        // takes its place for tearDown.
        Devices.destroySurface(surface);
        surface = restarted;

        Devices.sizeSurface(surface);
        main.findViewById(R.id.pausebtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bomb button being shown proves that home went back to the menu.
        assertTrue(main.findViewById(R.id.button_bomb).isShown());
    }
}
