/*
 * Whenever a broadcast arrives and the device has a connection, asks the ad helpers to load any ad
 * that is not already loaded. onReceive first checks connectivity through isOnline, then goes
 * through the rewarded video, the Admob interstitial and the two FAN interstitials in that order.
 * The FAN ones are loaded only while the showFanInterstitial preference is on. The helpers and
 * preferences are injected lazily, so they are first resolved only when a broadcast finds the
 * device online.
 */
package com.norvolor.manga.mangareader.production.internet

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import com.norvolor.manga.mangareader.data.preference.PreferencesHelper
import com.norvolor.manga.mangareader.production.quangcao.InterstitialUtils
import com.norvolor.manga.mangareader.production.quangcao.VideoRewardUtils
import uy.kohesive.injekt.injectLazy

class NetworkChangeReceiver : BroadcastReceiver() {

    private val interstitialUtils: InterstitialUtils by injectLazy()
    private val videoRewardUtils: VideoRewardUtils by injectLazy()
    private val preferences: PreferencesHelper by injectLazy()

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("InterstitialUtils","Check trong Broadcast để load Ads")
        // Broadcasts received while offline do nothing, so ads are retried only once a connection
        // exists.
        if (isOnline(context)) {
            if (!videoRewardUtils.mRewardedVideoAd.isLoaded()) {
                videoRewardUtils.loadVideoRewardApp()
            }

            if (!interstitialUtils.interstitialAdmob.isLoaded()){
                interstitialUtils.initInterstitialAdmob()
                Log.d("InterstitialUtils","Load again initInterstitialAdmob onReceive")
            }

            if (!interstitialUtils.interstitialFAN.isAdLoaded){
                // Both FAN interstitials stay unloaded while showFanInterstitial is false, even
                // when they have no ad.
                if (preferences.showFanInterstitial) {
                    interstitialUtils.initInterstitialFAN()
                    Log.d("InterstitialUtils","Load again initInterstitialFAN onReceive")
                }
            }

            if (!interstitialUtils.interstitialFANAdvanced.isAdLoaded){
                if (preferences.showFanInterstitial) {
                    interstitialUtils.initInterstitialFANAdvanced()
                    Log.d("InterstitialUtils","Load again initInterstitialFANAdvanced onReceive")
                }
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. If there
     * is no active network, the result is false.
     */
    private fun isOnline(context: Context?): Boolean {
        val connectivityManager: ConnectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

}
