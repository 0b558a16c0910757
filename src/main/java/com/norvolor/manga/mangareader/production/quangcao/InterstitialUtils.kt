/*
 * Holds the app's full-screen ads: one AdMob and two Facebook interstitials plus an AdMob rewarded
 * video, each tied to an ad unit from string resources. The init and load methods only start a
 * request, so callers must check readiness later on the ad object itself. App registers both
 * classes as singletons, so every caller shares these objects.
 */
package com.norvolor.manga.mangareader.production.quangcao

import android.content.Context
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.norvolor.manga.mangareader.R

class InterstitialUtils(context: Context) {

    val interstitialAdmob = com.google.android.gms.ads.InterstitialAd(context).apply {
        adUnitId = context.getString(R.string.id_admob_Interstitial)
    }
    val interstitialFAN = InterstitialAd(context, context.getString(R.string.id_Fan_Interstitial))
    val interstitialFANAdvanced = InterstitialAd(context, context.getString(R.string.id_Fan_Interstitial_Advanced))

    fun initInterstitialAdmob() = interstitialAdmob.loadAd(AdRequest.Builder().build())

    fun initInterstitialFAN() = interstitialFAN.loadAd()

    fun initInterstitialFANAdvanced() = interstitialFANAdvanced.loadAd()
}

class VideoRewardUtils(private val context: Context) {

    val mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)

    fun loadVideoRewardApp() = mRewardedVideoAd.loadAd(context.getString(R.string.id_admob_Video), AdRequest.Builder().build())
}
