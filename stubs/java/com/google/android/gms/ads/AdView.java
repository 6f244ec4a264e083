/*
 * Stand-in for the ad service's banner view, which is not rebuilt here. It takes the banner's
 * place in the layout and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * The ad size and ad unit id that the library's AdView reads from its layout attributes are
     * ignored here, and only View's own attributes apply.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The real view would fetch an ad; the stand-in does nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
