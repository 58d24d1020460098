/*
 * Implements the banner AdListener callbacks with empty bodies, so every banner event, including
 * errors, is ignored.
 */
package com.pelvedor.weatherforecaster.activities

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

class MainAdListener: AdListener{
    override fun onAdClicked(ad: Ad) {

    }

    override fun onError(ad: Ad, error: AdError) {

    }

    override fun onAdLoaded(ad: Ad) {

    }

    override fun onLoggingImpression(ad: Ad) {

    }


}
