/*
 * Stand-in for the Glide image loader (no registry here serves it with its AndroidX needs): the
 * entry point of the request chain AppListAdapter calls.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        // The context is ignored; Glide binds requests to its lifecycle.
        return new RequestManager();
    }
}
