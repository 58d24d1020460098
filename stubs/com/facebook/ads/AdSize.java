/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

public class AdSize {
    /** A 50 dp high banner. */
    public static final AdSize c = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
