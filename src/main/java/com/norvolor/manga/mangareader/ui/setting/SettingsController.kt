/*
 * Base class for screens drawn as a preference list. onCreateView builds a fresh preference
 * screen, lets setupPreferenceScreen fill it, copies its title to the activity and shows it in a
 * RecyclerView through PreferenceGroupAdapter. The default fill sets only the title, so a subclass
 * that overrides it must set the title itself. SettingsMainController keeps the default and shows
 * only its title.
 */
package com.norvolor.manga.mangareader.ui.setting

import android.os.Bundle
import android.view.*
import androidx.preference.*
import androidx.recyclerview.widget.*
import com.bluelinelabs.conductor.Controller
import com.norvolor.manga.mangareader.R
import com.norvolor.manga.mangareader.data.preference.PreferencesHelper
import uy.kohesive.injekt.injectLazy

abstract class SettingsController(private val screenTitle: Int = 0) : Controller() {

    val preferences: PreferencesHelper by injectLazy()

    open fun setupPreferenceScreen(screen: PreferenceScreen): Any? = screen.setTitle(screenTitle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val screen = PreferenceManager(context).createPreferenceScreen(context)
        setupPreferenceScreen(screen)
        // This runs on every view creation, so the activity title follows whichever screen's view
        // was built last, for example after a pop.
        activity?.title = screen.title
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = PreferenceGroupAdapter(screen)
        }
    }
}

class SettingsMainController : SettingsController(R.string.label_settings)
