/*
 * Keeps the ad switch and ad ids as static fields for this launch, and in the private preferences
 * file "ads" for later launches. Callers save values with putString and putBoolean and read them
 * back with getString. adsOn combines the static switch with the saved one. loadAds must run
 * before onSplashFinish, which shows the full-screen ad only if it has finished loading by then,
 * and destroy drops the ad.
 */
package dalbera.fruitslicecut.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The ad switch and ad ids from the config server, kept in SharedPreferences so a later launch can
 * read back what an earlier one saved, and the full-screen ad shown when the splash ends.
 */
public class AdsManager {

    /**
     * This launch's switch, false until something sets it; adsOn then falls back to the value
     * saved under adsEnabledKey.
     */
    public static boolean adsEnabled;
    public static final String adsEnabledKey = "adsEnabled";
    public static String firstAdId = "";
    public static String facebookAdId = "";
    public static String thirdAdId = "";
    public static String fourthAdId = "";
    public static String fifthAdId = "";
    public static String sixthAdId = "";
    public static String admobAppId = "";
    public static String eighthAdId = "";
    public static String ninthAdId = "";
    public static String tenthAdId = "";
    public static String eleventhAdId = "";
    public static String twelfthAdId = "";
    public static String thirteenthAdId = "";
    public static String fourteenthAdId = "";
    public static String fifteenthAdId = "";
    public static String sixteenthAdId = "";
    public static String seventeenthAdId = "";
    public static String eighteenthAdId = "";
    public static String nineteenthAdId = "";

    /**
     * Preference keys, each equal to its field's name, under which the matching ids are saved.
     */
    public static final String firstAdIdKey = "firstAdId";
    public static final String facebookAdIdKey = "facebookAdId";
    public static final String thirdAdIdKey = "thirdAdId";
    public static final String fourthAdIdKey = "fourthAdId";
    public static final String fifthAdIdKey = "fifthAdId";
    public static final String sixthAdIdKey = "sixthAdId";
    public static final String admobAppIdKey = "admobAppId";
    public static final String eighthAdIdKey = "eighthAdId";
    public static final String ninthAdIdKey = "ninthAdId";
    public static final String tenthAdIdKey = "tenthAdId";
    public static final String eleventhAdIdKey = "eleventhAdId";
    public static final String twelfthAdIdKey = "twelfthAdId";
    public static final String thirteenthAdIdKey = "thirteenthAdId";
    public static final String fourteenthAdIdKey = "fourteenthAdId";
    public static final String fifteenthAdIdKey = "fifteenthAdId";
    public static final String sixteenthAdIdKey = "sixteenthAdId";
    public static final String seventeenthAdIdKey = "seventeenthAdId";
    public static final String eighteenthAdIdKey = "eighteenthAdId";
    public static final String nineteenthAdIdKey = "nineteenthAdId";

    /**
     * Only loadAds sets this and destroy clears it; while it is null, onSplashFinish shows
     * nothing.
     */
    private static InterstitialAd interstitialAd;

    private static SharedPreferences prefs(Context context) {
        // The file is opened on each call, but the same name gives back the same preferences, so
        // all of these methods share one store.
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; a read right after still sees the new value from
        // memory.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never saved reads as the empty default, which the isEmpty checks in
        // callers treat as no id.
        return prefs(context).getString(key, "");
    }

    /**
     * Ads are on when the latest config said so, in this launch or a saved one.
     */
    static boolean adsOn(Context context) {
        // True if either source is true. For example, a false field with a saved true still gives
        // true.
        return adsEnabled || prefs(context).getBoolean(adsEnabledKey, false);
    }

    /**
     * Asks for a full-screen ad with the first id when ads are on and that id is set.
     */
    public static void loadAds(Context context) {
        // Uses the static firstAdId, not a saved one, so the field must be set earlier in this
        // launch for an ad to load.
        if (!adsOn(context) || TextUtils.isEmpty(firstAdId)) {
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(firstAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void onSplashFinish() {
        // isLoaded stops a show before the request has finished; an ad that arrives after this
        // call is not shown here.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void destroy() {
        interstitialAd = null;
    }
}
