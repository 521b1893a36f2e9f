/*
 * Stand-in for the Audience Network ad SDK's start-up call. Ad services are not rebuilt here: it
 * starts nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
