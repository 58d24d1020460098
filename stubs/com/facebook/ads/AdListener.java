/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    /** The ad has loaded. */
    void b(Ad ad);

    void c(Ad ad);
}
