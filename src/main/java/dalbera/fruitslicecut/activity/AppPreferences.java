/*
 * Reads and writes string values in a private SharedPreferences file named after the app_name
 * resource, through one shared instance.
 */
package dalbera.fruitslicecut.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dalbera.fruitslicecut.R;

public class AppPreferences {

    public static String prefsName;

    private static AppPreferences instance;
    private static Context appContext;

    public static AppPreferences getInstance(Context context) {
        // Each call replaces the stored context and file name, so every holder of the instance
        // uses the context passed most recently.
        appContext = context;
        prefsName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }


    public String getString(String key) {
        String str = "";
        // Returns an empty string when no context has been set or the key is absent.
        if (appContext != null) {
            str = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        }
        return str;
    }


    public void putString(String key, String value) {
        SharedPreferences.Editor editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the caller waits until the value is saved.
        editor.commit();
    }
}
