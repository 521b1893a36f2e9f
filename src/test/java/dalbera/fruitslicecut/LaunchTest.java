/*
 * Checks the launch screen, SplashLaunchScreen, against a config that Devices.serveConfig serves
 * from a temporary folder. The tests cover what the screen stores from that config, how long it
 * waits before it opens StartActivity, and how it handles the storage permission result. Each test
 * starts with AppState.splashApps cleared, launches the splash screen and uses startedAfter to
 * step the main looper's clock, which pins down when the next activity starts. tearDown stops any
 * server that a test opened.
 */
package dalbera.fruitslicecut;

import static dalbera.fruitslicecut.Devices.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalbera.fruitslicecut.activity.AdsManager;
import dalbera.fruitslicecut.activity.AppState;
import dalbera.fruitslicecut.activity.SplashLaunchScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * ADS appears only once, as the adsStatus value, so each replace call sets just that field to
     * true or false.
     */
    static final String CONFIG = "{\"status\":\"true\",\"primaryText\":\"Slice\",\"secondaryText\":\"Cut\","
            + "\"adsStatus\":\"ADS\",\"firstAdId\":\"ad-1\",\"facebookAdId\":\"fb-2\",\"admobAppId\":\"app-7\","
            + "\"apps\":[{\"appName\":\"Berry Jump\",\"iconUrl\":\"http://127.0.0.1:1/b.png\",\"appLink\":\"market://details?id=b\"},"
            + "{\"appName\":\"Melon Run\",\"iconUrl\":\"http://127.0.0.1:1/m.png\",\"appLink\":\"market://details?id=m\"}]}";

    @Rule
    public TemporaryFolder configs = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void setUp() {
        // The static splashApps can outlive a test, and several tests treat null as nothing
        // loaded, so each test starts from null.
        AppState.splashApps = null;
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 makes the server close at once, without waiting for open exchanges to
            // finish.
            server.stop(0);
        }
    }

    private SplashLaunchScreen launch() {
        return Robolectric.buildActivity(SplashLaunchScreen.class).setup().get();
    }

    private Intent startedAfter(long ms) {
        // Runs the main-looper tasks due within ms of simulated time, then takes the first
        // activity started since the last call, or null. The calls add up, so startedAfter(3_900)
        // followed by startedAfter(200) tests for a start at about 4,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void onlineLaunchKeepsTheConfigAndListsItsAppsOnTheStartScreen() throws Exception {
        server = Devices.serveConfig(configs.getRoot().toPath(), CONFIG.replace("ADS", "true"));
        SplashLaunchScreen splash = launch();
        // Waits until the config answer has filled splashApps, so the strings saved from the
        // config are in place for the assertions below.
        Devices.waitFor(() -> AppState.splashApps != null, 10_000);

        assertEquals("Slice", AppState.primaryText);
        assertEquals("ad-1", AdsManager.getString(app(), AdsManager.firstAdIdKey));
        assertEquals("app-7", AdsManager.getString(app(), AdsManager.admobAppIdKey));
        // Nothing may start within 3,900 ms, and StartActivity must start in the next 200 ms, so
        // the splash screen waits between 3,900 and 4,100 ms.
        assertNull(startedAfter(3_900));
        Intent start = startedAfter(200);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Hands the started intent to a real StartActivity to check that both app names from
        // CONFIG reach its list.
        StartActivity screen = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        assertEquals(Arrays.asList("Berry Jump", "Melon Run"), StartScreenTest.appNames(screen));
    }

    @Test
    public void adsSwitchedOffEmptiesTheSavedIds() throws Exception {
        AdsManager.putString(app(), AdsManager.firstAdIdKey, "old-id");
        server = Devices.serveConfig(configs.getRoot().toPath(), CONFIG.replace("ADS", "false"));
        launch();
        Devices.waitFor(() -> AppState.splashApps != null, 10_000);

        // With adsStatus false, the saved ids must be empty strings, overwriting the old-id stored
        // before launch.
        assertEquals("", AdsManager.getString(app(), AdsManager.firstAdIdKey));
        assertEquals("", AdsManager.getString(app(), AdsManager.admobAppIdKey));
        assertEquals(2, AppState.splashApps.size());
    }

    @Test
    public void withTheServerDownTheStartScreenStillOpensAfterFourSeconds() {
        launch();
        // With no server started in this test, the splash screen still opens StartActivity in the
        // same 3,900 to 4,100 ms window and leaves splashApps null.
        assertNull(startedAfter(3_900));
        assertEquals(StartActivity.class.getName(), startedAfter(200).getComponent().getClassName());
        assertNull(AppState.splashApps);
    }

    @Test
    public void offlineLaunchAsksNothingAndOpensTheStartScreenAfterOneAndAHalfSeconds() throws Exception {
        server = Devices.serveConfig(configs.getRoot().toPath(), CONFIG.replace("ADS", "true"));
        // The server is up, so a splashApps that stays null shows that no request is made while
        // Devices.offline holds.
        Devices.offline();
        launch();
        assertNull(startedAfter(1_400));
        assertEquals(StartActivity.class.getName(), startedAfter(200).getComponent().getClassName());
        // The real 500 ms sleep gives any background request time to land before the test checks
        // that splashApps is still null.
        Thread.sleep(500);
        assertNull(AppState.splashApps);
    }

    @Test
    public void refusedStoragePermissionShowsTheToastAndCloses() {
        Devices.offline();
        SplashLaunchScreen splash = launch();
        // One -1 (PERMISSION_DENIED) among the results is enough for the refusal path, even though
        // the other result is 0 (PERMISSION_GRANTED).
        splash.onRequestPermissionsResult(111,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {0, -1});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedStoragePermissionLoadsAgain() {
        Devices.offline();
        SplashLaunchScreen splash = launch();
        splash.onRequestPermissionsResult(111, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});

        // startedAfter takes the first started intent, from the load begun at launch, so the next
        // line checks a second StartActivity start, which exists only if the grant started another
        // load within the 1.5-second offline delay.
        startedAfter(1_600);
        assertEquals(StartActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
