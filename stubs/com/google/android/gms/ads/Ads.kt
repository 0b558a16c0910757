/* Stand-in for the AdMob SDK: an ad loads if a network is connected at loadAd; it tells on the main looper. */
package com.google.android.gms.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

fun load(context: Context, result: (Boolean) -> Unit) {
    val connected = context.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true
    Handler(Looper.getMainLooper()).post { result(connected) }
}

enum class AdSize { BANNER }

class AdRequest { class Builder { fun build() = AdRequest() } }

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener = AdListener()

    /**
     * Ignores adUnitId and adSize, which AdMob requires to be set before loadAd.
     */
    fun loadAd(request: AdRequest) = load(context) { if (it) adListener.onAdLoaded() else adListener.onAdFailedToLoad(2) }
}

open class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    private var loaded = false

    fun isLoaded() = loaded
    fun loadAd(request: AdRequest) = load(context) { loaded = it }
}

/**
 * A subclass of InterstitialAd here, whereas AdMob's RewardedVideoAd is an interface.
 */
class RewardedVideoAd(context: Context) : InterstitialAd(context) {
    fun loadAd(adUnitId: String, request: AdRequest) = loadAd(request)
}

object MobileAds {
    fun getRewardedVideoAdInstance(context: Context) = RewardedVideoAd(context)
}
