/*
 * Stand-in for the Mobile Ads SDK's banner sizes. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
