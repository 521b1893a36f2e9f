/*
 * Stand-in for AndroidX's androidx.appcompat.app.AppCompatActivity (no registry here serves
 * AndroidX). The code calls nothing of its own on it, so it is a FragmentActivity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Empty body: no getSupportActionBar or AppCompat theme support, unlike AndroidX.
 */
public class AppCompatActivity extends FragmentActivity {
}
