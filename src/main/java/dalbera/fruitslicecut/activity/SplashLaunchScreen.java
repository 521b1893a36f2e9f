/*
 * Runs the full-screen launch screen: it reads the app object and preferences, then either waits
 * 1.5 s when offline or fetches a remote config before opening StartActivity. The config response
 * fills static fields on AdsManager and AppState and saves each ad id. Meanwhile the activity
 * reads the ids already stored, initializes the ad SDKs from them, asks AdsManager to load ads and
 * schedules StartActivity after 4 s. Both delays go through one Handler so onDestroy can cancel
 * them. The storage permission callback restarts the same loading path once both storage
 * permissions are granted.
 */
package dalbera.fruitslicecut.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import model.AppItem;
import model.AppListResponse;

import api.ApiClient;
import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalbera.fruitslicecut.R;
import dalbera.fruitslicecut.StartActivity;

public class SplashLaunchScreen extends AppCompatActivity {

    /**
     * Set in onCreate before startLoading, since the config callback writes the splash app list
     * through it.
     */
    private AppPreferences prefs;
    /**
     * Supplies the native strings that loadConfig passes to ApiClient.create.
     */
    MyapplicationClass app;
    /**
     * Holds the app list from the latest config response.
     */
    ArrayList<AppItem> appList;
    ApiService apiService;
    /**
     * Holds the delayed start of the next screen, so onDestroy can drop it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cg_launch_screen);

        // The cast holds only while the manifest names MyapplicationClass as the application
        // class; otherwise it throws ClassCastException.
        app = (MyapplicationClass)getApplication();

        prefs=AppPreferences.getInstance(SplashLaunchScreen.this);

        startLoading();
    }

    private void startLoading() 
    {
        // When offline, no config is requested and no ad SDK is set up; the start screen simply
        // opens after 1500 ms.
        if(!AppState.isOnline(this)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchStartActivity();
                }
            }, 1500);
        }
        else {
            // When online, variant 0 is fetched, which is also the only variant that stores the
            // app list.
            loadConfig(0);
        }
    }

    private void launchStartActivity()
    {
        // AdsManager.onSplashFinish runs after the next screen is started and before finish, which
        // in turn leads to onDestroy and AdsManager.destroy.
        startActivity(new Intent(SplashLaunchScreen.this, StartActivity.class));
        AdsManager.onSplashFinish();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        AdsManager.destroy();
        // A splash left before its delay is up opens no start screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // 111 is the request code handled here; any other result goes to the superclass.
        if (requestCode != 111)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Both storage permissions start as granted and are then overwritten by the results, so a
        // permission absent from this result counts as granted; for example, permissions
        // [READ_EXTERNAL_STORAGE] with results [PERMISSION_DENIED] leave WRITE granted and READ
        // denied, so the else branch runs.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            startLoading();
        }
        else
        {
            // Below M nothing happens on denial, and the activity stays open without loading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    public void loadConfig(int number)
    {
        // number picks which native string goes to ApiClient.create: 0 the splash text, 1 the exit
        // text, 2 the custom text.
        if(number==0)
        {
            apiService = ApiClient.create(ApiService.class, app.getSplashText());
        }
        else if(number==1)
        {
            apiService = ApiClient.create(ApiService.class, app.getExitText());
        }
        else if(number==2)
        {
            apiService = ApiClient.create(ApiService.class, app.getCustomText());
        }

        // enqueue returns at once and the callback runs later on the main thread, so the lines
        // after this call run before any response arrives.
        apiService.fetchConfig("158")
                .enqueue(new Callback<AppListResponse>() {
                    @Override
                    public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                        // Only a successful HTTP response whose status field is the string "true"
                        // changes anything; any other response, and onFailure, leaves the stored
                        // values as they were.
                        if(response.isSuccessful()) {
                            if(response.body().getStatus().equals("true")) {
                                AppState.secondaryText = response.body().getSecondaryText();
                                AppState.primaryText = response.body().getPrimaryText();

                                // With ads switched on, the enabled flag is stored and every ad id
                                // is copied from the response into AdsManager's static fields.
                                if (response.body().getAdsStatus().equals("true")) {
                                    AdsManager.adsEnabled = true;

                                    AdsManager.putBoolean(SplashLaunchScreen.this, AdsManager.adsEnabledKey, true);
                                    AdsManager.firstAdId = response.body().getFirstAdId();
                                    AdsManager.facebookAdId = response.body().getFacebookAdId();
                                    AdsManager.thirdAdId = response.body().getThirdAdId();
                                    AdsManager.fourthAdId = response.body().getFourthAdId();
                                    AdsManager.fifthAdId = response.body().getFifthAdId();
                                    AdsManager.sixthAdId = response.body().getSixthAdId();
                                    AdsManager.admobAppId = response.body().getAdmobAppId();
                                    AdsManager.ninthAdId = response.body().getNinthAdId();
                                    AdsManager.eighthAdId = response.body().getEighthAdId();
                                    AdsManager.tenthAdId = response.body().getTenthAdId();
                                    AdsManager.eleventhAdId = response.body().getEleventhAdId();
                                    AdsManager.twelfthAdId = response.body().getTwelfthAdId();
                                    AdsManager.thirteenthAdId = response.body().getThirteenthAdId();
                                    AdsManager.fourteenthAdId = response.body().getFourteenthAdId();
                                    AdsManager.fifteenthAdId = response.body().getFifteenthAdId();
                                    AdsManager.sixteenthAdId = response.body().getSixteenthAdId();
                                    AdsManager.seventeenthAdId = response.body().getSeventeenthAdId();
                                    AdsManager.eighteenthAdId = response.body().getEighteenthAdId();
                                    AdsManager.nineteenthAdId = response.body().getNineteenthAdId();
                                } else {
                                    // With ads switched off, the flag is stored as false and every
                                    // id becomes an empty string, so the saved ids are cleared
                                    // too.
                                    AdsManager.adsEnabled = false;
                                    AdsManager.putBoolean(SplashLaunchScreen.this, AdsManager.adsEnabledKey, false);
                                    AdsManager.firstAdId = "";
                                    AdsManager.facebookAdId = "";
                                    AdsManager.thirdAdId = "";
                                    AdsManager.fourthAdId = "";
                                    AdsManager.fifthAdId = "";
                                    AdsManager.sixthAdId = "";
                                    AdsManager.admobAppId = "";
                                    AdsManager.ninthAdId = "";
                                    AdsManager.eighthAdId = "";
                                    AdsManager.tenthAdId = "";
                                    AdsManager.eleventhAdId = "";
                                    AdsManager.twelfthAdId = "";
                                    AdsManager.thirteenthAdId = "";
                                    AdsManager.fourteenthAdId = "";
                                    AdsManager.fifteenthAdId = "";
                                    AdsManager.sixteenthAdId = "";
                                    AdsManager.seventeenthAdId = "";
                                    AdsManager.eighteenthAdId = "";
                                    AdsManager.nineteenthAdId = "";
                                }
                                // Both branches end here, saving each current id under its own key
                                // so that a later loadConfig reads these values back below.
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.firstAdIdKey, AdsManager.firstAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.facebookAdIdKey, AdsManager.facebookAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.thirdAdIdKey, AdsManager.thirdAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.fourthAdIdKey, AdsManager.fourthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.fifthAdIdKey, AdsManager.fifthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.sixthAdIdKey, AdsManager.sixthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.admobAppIdKey, AdsManager.admobAppId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.ninthAdIdKey, AdsManager.ninthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.eighthAdIdKey, AdsManager.eighthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.tenthAdIdKey, AdsManager.tenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.eleventhAdIdKey, AdsManager.eleventhAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.twelfthAdIdKey, AdsManager.twelfthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.thirteenthAdIdKey, AdsManager.thirteenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.fourteenthAdIdKey, AdsManager.fourteenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.fifteenthAdIdKey, AdsManager.fifteenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.sixteenthAdIdKey, AdsManager.sixteenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.seventeenthAdIdKey, AdsManager.seventeenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.eighteenthAdIdKey, AdsManager.eighteenthAdId);
                                AdsManager.putString(SplashLaunchScreen.this, AdsManager.nineteenthAdIdKey, AdsManager.nineteenthAdId);

                                // The app list is kept only for variant 0; a null or empty list
                                // leaves AppState.splashApps empty and keeps the earlier
                                // splash_json value.
                                appList = response.body().getApps();
                                if (number == 0) {
                                    if (appList != null && appList.size() > 0) {
                                        // The saved text is ArrayList.toString, a bracketed,
                                        // comma-separated list of each AppItem's toString.
                                        prefs.putString("splash_json", appList.toString());
                                        AppState.splashApps = appList;
                                    } else
                                        AppState.splashApps = new ArrayList<AppItem>();
                                }
                            }
                    }
                    }
                    @Override
                    public void onFailure(Call<AppListResponse> call, Throwable t) {

                    }
                });

                // Ad ids saved by an earlier config response
                AdsManager.firstAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.firstAdIdKey);
                AdsManager.facebookAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.facebookAdIdKey);
                AdsManager.thirdAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.thirdAdIdKey);
                AdsManager.fourthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.fourthAdIdKey);
                AdsManager.fifthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.fifthAdIdKey);
                AdsManager.sixthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.sixthAdIdKey);
                AdsManager.admobAppId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.admobAppIdKey);
                AdsManager.ninthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.ninthAdIdKey);
                AdsManager.eighthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.eighthAdIdKey);
                AdsManager.tenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.tenthAdIdKey);
                AdsManager.eleventhAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.eleventhAdIdKey);
                AdsManager.twelfthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.twelfthAdIdKey);
                AdsManager.thirteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.thirteenthAdIdKey);
                AdsManager.fourteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.fourteenthAdIdKey);
                AdsManager.fifteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.fifteenthAdIdKey);
                AdsManager.sixteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.sixteenthAdIdKey);
                AdsManager.seventeenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.seventeenthAdIdKey);
                AdsManager.eighteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.eighteenthAdIdKey);
                AdsManager.nineteenthAdId = AdsManager.getString(SplashLaunchScreen.this, AdsManager.nineteenthAdIdKey);

                // A null or empty AdMob app id sets up Appnext instead of Google Mobile Ads; the
                // two checks are separate, so with both ids empty Appnext.init runs twice.
                if (AdsManager.admobAppId == null || AdsManager.admobAppId.equals("")) {
                    Appnext.init(SplashLaunchScreen.this);
                } else {
                    MobileAds.initialize(SplashLaunchScreen.this, AdsManager.admobAppId);
                }
                if (AdsManager.facebookAdId == null || AdsManager.facebookAdId.equals("")) {
                    Appnext.init(SplashLaunchScreen.this);
                } else {
                    // The Facebook id itself is not passed; a non-empty id only decides that the
                    // Audience Network SDK is initialized.
                    AudienceNetworkAds.initialize(SplashLaunchScreen.this);
                }
                // Ad loading starts only after the SDK set-up above, using the ids read from
                // storage.
                AdsManager.loadAds(SplashLaunchScreen.this);
                // The launch does not wait for the response: the start screen opens 4000 ms after
                // this point whether or not the config has arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchStartActivity();
                    }
                }, 4000);

    }
}
