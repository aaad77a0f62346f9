// Stand-in for the ad service's SDK entry point: this build has no ad service. It only lets
// MainActivity's start run; it contacts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: the stand-in serves no ads.
    }
}
