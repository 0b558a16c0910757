/*
 * An empty preference screen titled with the migration label.
 */
package com.norvolor.manga.mangareader.ui.migration

import com.norvolor.manga.mangareader.R
import com.norvolor.manga.mangareader.ui.setting.SettingsController

class MigrationController : SettingsController(R.string.label_migration)
