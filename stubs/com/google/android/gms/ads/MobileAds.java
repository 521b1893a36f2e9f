/*
 * Stand-in for the Mobile Ads SDK's start-up call. Ad services are not rebuilt here: it starts
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
