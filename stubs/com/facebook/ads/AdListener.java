/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onLoggingImpression(Ad ad);
}
