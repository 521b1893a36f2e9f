/*
 * Stand-in for AndroidX's androidx.fragment.app.Fragment (no registry here serves AndroidX). It is
 * the platform's android.app.Fragment, which does the work, plus the one AndroidX member the code
 * calls.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
