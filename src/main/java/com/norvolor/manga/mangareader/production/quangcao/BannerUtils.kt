/*
 * Extension functions on Activity that load a banner and add it to a given container only after it
 * has loaded. They come in two pairs, one for general screens and one for the reader, which differ
 * only in the string resources that give the ad unit IDs. In each pair, the FAN function falls
 * back to the matching Admob function with the same container when FAN reports an error. On a
 * successful FAN load, it also tints the container with clr_stroke_banner. Admob failures are
 * ignored, so the container stays empty when both networks fail.
 */
package com.norvolor.manga.mangareader.production.quangcao

import android.app.Activity
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norvolor.manga.mangareader.R

// Thêm banner vào ngoài read

// Admob
fun Activity.addBannerAdmob(bannerContainer: ViewGroup) {
    val adView = AdView(this)
    adView.adSize = AdSize.BANNER
    adView.adUnitId = getString(R.string.id_admob_Banner)
    adView.loadAd(AdRequest.Builder().build())
    adView.adListener = object : AdListener() {
        // The view is attached only here, so a failed request leaves the container untouched.
        override fun onAdLoaded() {
            bannerContainer.addView(adView)
        }

        // This is the last step of the fallback, so an error here ends the attempt with no banner
        // shown.
        override fun onAdFailedToLoad(errorCode: Int) {

        }

        override fun onAdOpened() {
        }

        override fun onAdClicked() {
        }

        override fun onAdLeftApplication() {

        }

        override fun onAdClosed() {
        }
    }
}

// FAN Banner
fun Activity.addBannerFAN(bannerAdContainer: ViewGroup) {
    val bannerAdView = com.facebook.ads.AdView(
        this,
        getString(R.string.id_Fan_Banner),
        com.facebook.ads.AdSize.BANNER_HEIGHT_50
    )

    val bannerAdListener = object : com.facebook.ads.AdListener {
        // If the general Admob banner then loads, the same container still gets a banner.
        override fun onError(ad: Ad?, adError: AdError?) {
            addBannerAdmob(bannerAdContainer)
        }

        override fun onAdLoaded(ad: Ad?) {
            // Only FAN banners get this background tint; the Admob path leaves the container's
            // background as it is.
            bannerAdContainer.setBackgroundColor(
                resources.getColor(
                    R.color.clr_stroke_banner
                )
            )
            bannerAdContainer.addView(bannerAdView)
        }

        override fun onAdClicked(ad: Ad?) {

        }

        override fun onLoggingImpression(ad: Ad?) {

        }
    }

    // The listener is set before loadAd so that the load and error callbacks reach it.
    bannerAdView.setAdListener(bannerAdListener)
    bannerAdView.loadAd()
}

// Thêm banner vào Reader

// Admob
fun Activity.addBannerAdmobInReading(bannerContainer: ViewGroup) {
    val adView = AdView(this)
    adView.adSize = AdSize.BANNER
    // This function is the same as addBannerAdmob except for the reader's ad unit ID.
    adView.adUnitId = getString(R.string.id_admob_Banner_Reader)
    adView.loadAd(AdRequest.Builder().build())
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            bannerContainer.addView(adView)
        }

        override fun onAdFailedToLoad(errorCode: Int) {

        }

        override fun onAdOpened() {
        }

        override fun onAdClicked() {
        }

        override fun onAdLeftApplication() {

        }

        override fun onAdClosed() {
        }
    }
}

// FAN Banner
fun Activity.addBannerFANInReading(bannerAdContainer: ViewGroup) {
    val bannerAdView = com.facebook.ads.AdView(
        this,
        getString(R.string.id_Fan_Banner_Reader),
        com.facebook.ads.AdSize.BANNER_HEIGHT_50
    )

    val bannerAdListener = object : com.facebook.ads.AdListener {
        override fun onError(ad: Ad?, adError: AdError?) {
            // Reader FAN errors fall back to the reader Admob unit, not the general one.
            addBannerAdmobInReading(bannerAdContainer)
        }

        override fun onAdLoaded(ad: Ad?) {
            bannerAdContainer.setBackgroundColor(
                resources.getColor(
                    R.color.clr_stroke_banner
                )
            )
            bannerAdContainer.addView(bannerAdView)
        }

        override fun onAdClicked(ad: Ad?) {

        }

        override fun onLoggingImpression(ad: Ad?) {

        }
    }

    bannerAdView.setAdListener(bannerAdListener)
    bannerAdView.loadAd()
}
