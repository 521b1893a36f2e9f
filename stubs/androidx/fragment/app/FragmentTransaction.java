/*
 * Stand-in for AndroidX's androidx.fragment.app.FragmentTransaction (no registry here serves
 * AndroidX): it wraps the platform's android.app.FragmentTransaction.
 */
package androidx.fragment.app;

/**
 * Unlike AndroidX's abstract class, this concrete wrapper passes each call on to the platform
 * transaction it holds.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
