/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

public class AdSettings {
    /** Names a test device; the stand-in has nothing to do with it. */
    public static void a(String deviceId) {
    }
}
