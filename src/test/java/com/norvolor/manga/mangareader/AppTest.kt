/*
 * Robolectric tests that drive the app through MainActivity. Each test instance launches the
 * activity, takes the more screen from the bottom of the router stack and reads its rows from the
 * preference adapter. Taps, broadcasts and ad or billing answers post work to the main looper, so
 * the tests idle it before checking results. In the ad and billing classes used here, loading
 * depends on network connectivity at the moment of the call, and purchases depend on
 * PlayStore.payment.
 */
package com.norvolor.manga.mangareader

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceGroupAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.*
import com.google.android.gms.ads.AdView
import com.norvolor.manga.mangareader.production.quangcao.*
import com.norvolor.manga.mangareader.ui.more.MoreController
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.*
import uy.kohesive.injekt.registry.default.DefaultRegistrar

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app = RuntimeEnvironment.getApplication()!!
    private val activity = launch()
    /**
     * Index 0 is the root, which MainActivity sets on a fresh start.
     */
    private val more = activity.router.backstack[0].controller as MoreController

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun idle() = shadowOf(getMainLooper()).idle()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Maps every adapter position to its item, so rows without a title show up as null in the
     * expected list.
     */
    private fun rows() = ((more.view as RecyclerView).adapter as PreferenceGroupAdapter).run { (0 until itemCount).map(::getItem) }
    /**
     * first throws if no row has that title; the work posted by the click runs before this
     * returns.
     */
    private fun tap(title: String) = rows().first { it.title == title }.performClick().also { idle() }

    @After
    fun reset() {
        // Gives each test a new Injekt scope, so singletons built for an earlier application are
        // not reused.
        Injekt = InjektScope(DefaultRegistrar())
    }

    @Test
    fun startShowsMoreAndAFanBannerUnlessAdsAreRemoved() {
        assertTrue(activity.application is App)
        assertEquals(listOf("Download queue", "Migration", null, "Remove ads", "Settings", "Privacy policy", "Rate now", "Feedback"),
            rows().map { it.title?.toString() })
        assertTrue(activity.findViewById<FrameLayout>(R.id.ad_container)!!.getChildAt(0) is com.facebook.ads.AdView)
        // removedAds is read only in onCreate, so only a new launch shows an empty ad container.
        more.preferences.removedAds = true
        assertEquals(0, launch().findViewById<FrameLayout>(R.id.ad_container)!!.childCount)
    }

    @Test
    fun rowsPushTheirScreensAndOpenTheirLinks() {
        // Each pushed screen sets the activity title to its row name; back pops it, and the more
        // screen's title returns.
        for (row in listOf("Download queue", "Migration", "Settings")) {
            tap(row)
            assertEquals(row, activity.title)
            activity.onBackPressed()
            idle()
            assertEquals("More", activity.title)
        }
        for ((row, link) in listOf("Privacy policy" to "https://example.com", "Feedback" to "mailto:feedback@example.com",
            "Rate now" to "https://play.google.com/store/apps/details?id=" + app.packageName)) {
            tap(row)
            // nextStartedActivity hands out intents in the order they started, so each check sees
            // the intent from its own tap.
            assertEquals(link, shadowOf(app).nextStartedActivity.dataString)
        }
    }

    @Test
    fun removeAdsBuysThePickAndAsksForARestartOnlyTheFirstTime() {
        more.preferences.removedAds = true
        tap("Remove ads")
        // The test expects the tap to set removedAds back to false before anything is bought.
        assertFalse(more.preferences.removedAds)
        val list = dialog().listView
        // The dialog lists $0.99 first, although the store returns donate_large first, so this
        // order is not the store's.
        assertEquals(listOf("\$0.99", "\$4.99"), (0 until list.count).map { list.adapter.getItem(it) })
        // Every pick is paid at once with a fixed token.
        PlayStore.payment = { Purchase(it.sku, "token") }
        // Position 1 is the $4.99 row, which is why donate_large is expected below.
        list.performItemClick(null, 1, 1)
        // Runs the posted purchase update and its acknowledgement.
        idle()
        assertEquals("donate_large", PlayStore.purchases.single().sku)
        // Reports the purchase again directly; the test then expects the bought toast, and a
        // restart prompt whose yes finishes the activity.
        more.acknowledgedPurchase(true)
        assertEquals(app.getString(R.string.bought), ShadowToast.getTextOfLatestToast())
        dialog().getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFanBannerFailureFallsBackToAdmobOnceLoaded() {
        val container = FrameLayout(activity)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        // The network is off only while the FAN banner requests, because loading checks
        // connectivity at the call; it is back on before the AdMob fallback requests.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.addBannerFANInReading(container)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Nothing is added until the posted load results run.
        assertEquals(0, container.childCount)
        idle()
        // After idle, the FAN error has led to an AdMob banner with the reader unit ID, which
        // loaded because the network was back on.
        assertEquals(app.getString(R.string.id_admob_Banner_Reader), (container.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun networkChangeLoadsTheAdsNotLoadedAndFanOnlyWhenShown() {
        val ads = Injekt.get<InterstitialUtils>()
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        // The test expects a connectivity broadcast to start the ad loads.
        app.sendBroadcast(change)
        idle()
        assertTrue(ads.interstitialAdmob.isLoaded() && Injekt.get<VideoRewardUtils>().mRewardedVideoAd.isLoaded())
        // While showFanInterstitial is false, neither FAN interstitial is requested.
        assertFalse(ads.interstitialFAN.isAdLoaded || ads.interstitialFANAdvanced.isAdLoaded)
        more.preferences.showFanInterstitial = true
        app.sendBroadcast(change)
        idle()
        // Once the flag is true, the next broadcast loads both FAN interstitials.
        assertTrue(ads.interstitialFAN.isAdLoaded && ads.interstitialFANAdvanced.isAdLoaded)
    }
}
