// Stand-in for the ad service's banner view: this build has no ad service. It inflates from the
// layout and shows a plain grey banner area; loading an ad fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: the banner area stays empty.
    }
}
