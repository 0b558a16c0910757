/* Stand-in for the Facebook Audience Network SDK: an ad loads as the AdMob stand-in's do. */
package com.facebook.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.load

interface Ad

class AdError

enum class AdSize { BANNER_HEIGHT_50 }

interface AdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

class AdView(context: Context, placementId: String, adSize: AdSize) : FrameLayout(context), Ad {
    private var listener: AdListener? = null

    fun setAdListener(listener: AdListener) { this.listener = listener }

    /**
     * The placement ID and size are ignored; success depends only on connectivity at the call.
     */
    fun loadAd() = load(context) { if (it) listener?.onAdLoaded(this) else listener?.onError(this, AdError()) }
}

class InterstitialAd(private val context: Context, placementId: String) : Ad {
    var isAdLoaded = false

    fun loadAd() = load(context) { isAdLoaded = it }
}
