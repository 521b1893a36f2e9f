/*
 * Stand-in for AndroidX's androidx.fragment.app.FragmentActivity (no registry here serves
 * AndroidX): a platform Activity whose support fragment manager hands the work on to the platform's
 * own FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on each call; AndroidX keeps one.
        return new FragmentManager(getFragmentManager());
    }
}
