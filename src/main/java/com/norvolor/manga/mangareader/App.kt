/*
 * Registers app-wide singletons in Injekt when the process starts: the preference store and both
 * ad holders, each built from the application context. These registrations are what let
 * MainActivity and the screens call Injekt.get.
 */
package com.norvolor.manga.mangareader

import android.app.Application
import com.norvolor.manga.mangareader.data.preference.PreferencesHelper
import com.norvolor.manga.mangareader.production.quangcao.*
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingletonFactory

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Injekt.addSingletonFactory { PreferencesHelper(this) }
        Injekt.addSingletonFactory { InterstitialUtils(this) }
        Injekt.addSingletonFactory { VideoRewardUtils(this) }
    }
}
