/*
 * Opens the app's own store listing, built from its package name, through the browser helper.
 */
package com.norvolor.manga.mangareader.production

import android.content.Context
import com.norvolor.manga.mangareader.util.system.openInBrowser

fun rateApp(context: Context) = context.openInBrowser("https://play.google.com/store/apps/details?id=" + context.packageName)
