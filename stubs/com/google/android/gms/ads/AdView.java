package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view (ad services are not rebuilt here): an empty
 * banner-sized slot that can be placed in layouts. loadAd requests nothing.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
    }
}
