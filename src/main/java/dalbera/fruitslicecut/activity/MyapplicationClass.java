/*
 * Application subclass that loads the native-lib library and exposes four native string getters
 * through plain Java wrappers.
 */
package dalbera.fruitslicecut.activity;

import android.app.Application;

public class MyapplicationClass extends Application {
    static {
        // Runs once when the class is initialized, before any native method can be called; a
        // missing library makes loadLibrary throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    public native String stringFromJNIsplash();
    public native String stringFromJNIexit();
    public native String stringFromJNIcustome();
    public native String stringFromJNIstore();

    public String getSplashText()
    {
        return stringFromJNIsplash();
    }
    public String getExitText()
    {
        return stringFromJNIexit();
    }
    public String getCustomText()
    {
        return stringFromJNIcustome();
    }
    public String getStoreText()
    {
        return stringFromJNIstore();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
