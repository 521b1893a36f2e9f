/*
 * Adds a standard-size banner ad view to a given layout, built from the ad id saved under the
 * third key, and starts it loading.
 */
package dalbera.fruitslicecut.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerHelper {

    /**
     * Puts a banner for the saved third ad id into the container when ads are on.
     */
    public static void showBanner(Context context, LinearLayout container) {
        String adId = AdsManager.getString(context, AdsManager.thirdAdIdKey);
        // Reads the saved id rather than the static field, so a banner can use an id that an
        // earlier launch stored. An empty id, or ads off, means no banner is added.
        if (!AdsManager.adsOn(context) || TextUtils.isEmpty(adId)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
