/*
 * Checks StartActivity's list of promoted apps and the menu screen that its Start button opens.
 * appNames, which the launch tests also use, reads each row's appname text from app_list, so it
 * sees only rows that have already been added. The tests give the screen its apps in three ways:
 * through the splash_json preference, through AppState.splashApps followed by a connectivity
 * broadcast, or not at all. setUp clears splashApps so that one test's list never carries into the
 * next. The remaining tests open MainActivity to check its banner and how it restores its saved
 * state.
 */
package dalbera.fruitslicecut;

import static dalbera.fruitslicecut.Devices.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dalbera.fruitslicecut.activity.AdsManager;
import dalbera.fruitslicecut.activity.AppPreferences;
import dalbera.fruitslicecut.activity.AppState;
import dalbera.fruitslicecut.ui.MainActivity;
import model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    static final String APPS = "[{\"appName\":\"Berry Jump\",\"iconUrl\":\"http://127.0.0.1:1/b.png\",\"appLink\":\"market://details?id=b\"}]";

    static List<String> appNames(Activity screen) {
        ViewGroup list = screen.findViewById(R.id.app_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of app_list is one row, and each row needs an appname view, or the
            // TextView cast is applied to null and getText throws.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    @Before
    public void setUp() {
        AppState.splashApps = null;
    }

    private StartActivity open() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void withoutThisRunsAppsTheSavedListComesBack() {
        // With splashApps null, the list can only come from the JSON saved under splash_json,
        // which holds one app.
        AppPreferences.getInstance(app()).putString("splash_json", APPS);
        assertEquals(Arrays.asList("Berry Jump"), appNames(open()));
    }

    @Test
    public void withNoAppsTheListIsEmptyAndStartOpensTheMenu() {
        StartActivity screen = open();
        assertTrue(appNames(screen).isEmpty());

        screen.findViewById(R.id.button_start).performClick();
        Intent menu = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, menu).setup();
        // Runs the work posted during setup before the test checks that the play button is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.button_play).isShown());

        // made again from its saved state, it keeps the one menu that it had
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 1 rather than 2 means the recreated activity restored its saved back-stack
        // entry without committing the menu a second time.
        assertEquals(1, controller.get().getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theMenuShowsABannerOnlyWhenAdsAreOn() {
        // The banner id is set first, so only adsEnabledKey differs between the two counts: 0
        // children while it is unset, 1 once it is true.
        AdsManager.putString(app(), AdsManager.thirdAdIdKey, "banner-3");
        assertEquals(0, menuBanners());
        AdsManager.putBoolean(app(), AdsManager.adsEnabledKey, true);
        assertEquals(1, menuBanners());
    }

    private int menuBanners() {
        // Each call builds a fresh MainActivity, so the second count reads the flag saved after
        // the first count.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) main.findViewById(R.id.ll_ad_container)).getChildCount();
    }

    @Test
    public void aConnectivityChangeReloadsTheList() {
        StartActivity screen = open();
        // Setting splashApps only after the screen is open, then broadcasting CONNECTIVITY_ACTION,
        // checks that the list refills from the new value. The anonymous TypeToken subclass keeps
        // the generic ArrayList<AppItem> type for Gson.
        AppState.splashApps = new Gson().fromJson(APPS, new TypeToken<ArrayList<AppItem>>() {
        }.getType());
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Berry Jump"), appNames(screen));
    }

    @Test
    public void aRowTapOpensItsLinkOrShowsTheToast() {
        AppPreferences.getInstance(app()).putString("splash_json", APPS);
        StartActivity screen = open();
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.app_list)).getChildAt(0);

        // Before checkActivities is turned on, startActivity records any intent, so the VIEW
        // intent from the ll_app tap is caught here.
        row.findViewById(R.id.ll_app).performClick();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=b", view.getDataString());

        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, which sends the getapk tap to its toast.
        shadowOf(app()).checkActivities(true);
        row.findViewById(R.id.getapk).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
