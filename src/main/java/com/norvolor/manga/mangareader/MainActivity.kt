/*
 * Hosts a Conductor router in the controller container and shows the more screen as its root on a
 * first start. It also adds a banner to the ad container unless ads were removed.
 */
package com.norvolor.manga.mangareader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.*
import com.norvolor.manga.mangareader.data.preference.PreferencesHelper
import com.norvolor.manga.mangareader.production.quangcao.addBannerFAN
import com.norvolor.manga.mangareader.ui.more.MoreController
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class MainActivity : AppCompatActivity() {

    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router = Conductor.attachRouter(this, findViewById(R.id.controller_container)!!, savedInstanceState)
        // The root is set only on a fresh start; after recreation the router rebuilds its saved
        // backstack from savedInstanceState.
        if (!router.hasRootController()) router.setRoot(RouterTransaction.with(MoreController()))
        if (!Injekt.get<PreferencesHelper>().removedAds) addBannerFAN(findViewById(R.id.ad_container)!!)
    }

    override fun onBackPressed() {
        // Back pops the top controller first, and the activity closes only when the router has
        // nothing left to pop.
        if (!router.handleBack()) super.onBackPressed()
    }
}
