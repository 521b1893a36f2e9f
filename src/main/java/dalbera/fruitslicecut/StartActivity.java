/*
 * Start screen that lists promoted apps in a RecyclerView and opens MainActivity from the start
 * button. onCreate builds the adapter over the apps list, which loadApps then fills in place. A
 * connectivity receiver is registered in onResume and removed in onPause. The list comes from the
 * config read in this run, or else from JSON saved in preferences by an earlier one.
 */
package dalbera.fruitslicecut;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import dalbera.fruitslicecut.activity.AppListAdapter;
import dalbera.fruitslicecut.activity.AppPreferences;
import dalbera.fruitslicecut.activity.AppState;
import dalbera.fruitslicecut.activity.StartActivityReceiver;
import dalbera.fruitslicecut.ui.MainActivity;
import model.AppItem;

/**
 * Start screen: the promoted apps and the way into the game.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * loadApps refills this list in place and never replaces it, so the object handed to the
     * adapter is the one that changes.
     */
    private final ArrayList<AppItem> apps = new ArrayList<>();
    private AppListAdapter adapter;
    private StartActivityReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why it runs first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        adapter = new AppListAdapter(this, apps);
        ((RecyclerView) findViewById(R.id.app_list)).setAdapter(adapter);
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        loadApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded again whenever the network changes while this screen shows.
        receiver = new StartActivityReceiver(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // screen is in front.
        unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Shows the apps of this run's config, or else the list saved by an earlier run.
     */
    public void loadApps() {
        List<AppItem> loaded = AppState.splashApps;
        // An empty list from this run counts as none, so the saved list is shown instead.
        if (loaded == null || loaded.isEmpty()) {
            String json = AppPreferences.getInstance(this).getString("splash_json");
            // Gson can give null here, as for a missing entry; the null check below then leaves
            // the list empty instead of failing.
            loaded = new Gson().fromJson(json, new TypeToken<ArrayList<AppItem>>() {
            }.getType());
        }
        apps.clear();
        if (loaded != null) {
            apps.addAll(loaded);
        }
        // The adapter is told after every load, including one that leaves the list empty.
        adapter.notifyDataSetChanged();
    }
}
