/* Stand-in for the ad SDK (an ad service that is not rebuilt here): no network, loads report loaded at once. */
package com.facebook.ads;

public class AdSettings {
    /** The stand-in has nothing to do with a test device. */
    public static void addTestDevice(String deviceId) {
    }
}
