/*
 * Stand-in for AndroidX's androidx.fragment.app.FragmentManager (no registry here serves AndroidX):
 * it wraps the platform's android.app.FragmentManager.
 */
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
