/*
 * Exposes two boolean flags over the default shared preferences, both false until set. Writes use
 * apply, so a read right after a write already sees the new value.
 */
package com.norvolor.manga.mangareader.data.preference

import android.content.Context
import androidx.preference.PreferenceManager

class PreferencesHelper(context: Context) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    var showFanInterstitial
        get() = prefs.getBoolean("show_fan_interstitial", false)
        set(value) = prefs.edit().putBoolean("show_fan_interstitial", value).apply()

    var removedAds
        get() = prefs.getBoolean("removed_ads", false)
        set(value) = prefs.edit().putBoolean("removed_ads", value).apply()
}
