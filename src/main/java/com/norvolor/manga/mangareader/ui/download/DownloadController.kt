/*
 * An empty preference screen titled with the download queue label.
 */
package com.norvolor.manga.mangareader.ui.download

import com.norvolor.manga.mangareader.R
import com.norvolor.manga.mangareader.ui.setting.SettingsController

class DownloadController : SettingsController(R.string.label_download_queue)
