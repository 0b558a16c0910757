/*
 * Context shortcuts for reading a theme colour attribute, opening a URL and showing a short toast.
 */
package com.norvolor.manga.mangareader.util.system

import android.content.*
import android.net.Uri
import android.widget.Toast

/**
 * Gives 0 when the attribute is not set, and recycles the typed array after reading it.
 */
fun Context.getResourceColor(attr: Int) = obtainStyledAttributes(intArrayOf(attr)).run { getColor(0, 0).also { recycle() } }

fun Context.openInBrowser(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.toast(text: CharSequence?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
