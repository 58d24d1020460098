/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A plain grey bar of the banner's height. */
public class AdView extends View implements Ad {
    private final int heightPx;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        heightPx = (int) (size.heightDp * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onAdLoaded(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), heightPx);
    }
}
