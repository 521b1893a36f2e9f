/*
 * Stand-in for the Appnext ad SDK's start-up call. Ad services are not rebuilt here: it starts
 * nothing.
 */
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
