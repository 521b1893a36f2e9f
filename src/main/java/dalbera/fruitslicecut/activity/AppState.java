/*
 * Holds, as statics for the whole process, the texts and app list taken from the config response,
 * and checks whether a network is connected.
 */
package dalbera.fruitslicecut.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * What the splash screen learnt from the config server in this run.
 */
public class AppState {

    public static String primaryText;
    public static String secondaryText;
    public static ArrayList<AppItem> splashApps;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline, and so does a network that is not
        // connected.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
