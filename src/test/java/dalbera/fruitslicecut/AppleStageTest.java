/*
 * Robolectric tests of the apple stage, opened from the main menu's apple button. setUp readies
 * media, builds MainActivity, opens the stage, then creates and sizes its surface so the loop
 * runs. tearDown destroys the surface so the loop thread ends. The tests swipe until the results
 * show, destroy and remake the surface, and pause through the dialog. GameLoop.spawnCount rising
 * is taken as the sign that fruit are being launched.
 */
package dalbera.fruitslicecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import dalbera.fruitslicecut.thirdStage.GameLoop;
import dalbera.fruitslicecut.thirdStage.ThirdStageFragment;
import dalbera.fruitslicecut.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppleStageTest {

    private MainActivity main;
    private View surface;

    @Before
    public void setUp() {
        Devices.mediaReady();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks queued by setup before the apple button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button_apple).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        surface = main.findViewById(R.id.gameview);
        Devices.sizeSurface(surface);
    }

    @After
    public void tearDown() {
        if (surface != null) {
            Devices.destroySurface(surface);
        }
    }

    @Test
    public void slicingTheStrawberryEndsTheStageWithItsScore() throws Exception {
        // Swipes round the whole screen for up to three minutes until the results layout appears,
        // since a slice is what ends this stage.
        Devices.swipeUntil(surface, () -> main.findViewById(R.id.txtover) != null, 180_000);

        String results = ((TextView) main.findViewById(R.id.textview_results)).getText().toString();
        assertTrue(results, results.matches("Score: [0-9]+"));
        // The bomb sound is left stopped once the results screen shows.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(ThirdStageFragment.bombSound).getState());
        assertEquals(2, MainActivity.currentMode);

        MediaPlayer cut = ThirdStageFragment.cutSound;
        MediaPlayer bomb = ThirdStageFragment.bombSound;
        main.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Play from the results must open a new game view in place of the old one.
        assertTrue(main.findViewById(R.id.gameview) != surface);
        // the last stage's sounds are let go
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(cut).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bomb).getState());
        // The old surface is destroyed by hand to end its loop thread, then cleared so tearDown
        // skips it.
        Devices.destroySurface(surface);
        surface = null;
    }

    @Test
    public void fruitFlyAgainOnASurfaceMadeAgain() throws Exception {
        Devices.waitFor(() -> GameLoop.spawnCount > 0, 30_000);
        Devices.destroySurface(surface);
        // Taken after the destroy, so any later rise must come from fruit launched on the remade
        // surface.
        int held = GameLoop.spawnCount;
        Devices.sizeSurface(surface);
        Devices.waitFor(() -> GameLoop.spawnCount > held, 30_000);
    }

    @Test
    public void pauseHoldsTheFruitAndPlayLetsThemFly() throws Exception {
        Devices.waitFor(() -> GameLoop.spawnCount > 0, 30_000);
        main.findViewById(R.id.pausebtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The 100 ms lets a frame already under way finish before the count is taken.
        Thread.sleep(100);
        int held = GameLoop.spawnCount;
        Thread.sleep(2_000);
        // Two seconds with no new launch shows the paused loop moves nothing.
        assertEquals(held, GameLoop.spawnCount);

        dialog.findViewById(R.id.button_play).performClick();
        Devices.waitFor(() -> GameLoop.spawnCount > held, 30_000);
    }
}
