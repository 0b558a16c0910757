/*
 * Activity helpers. openFeedback starts a send-to intent at the feedback address taken from
 * resources. showDialogRestart shows a yes/no dialog whose buttons call the matching callback.
 */
package com.norvolor.manga.mangareader.production.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.norvolor.manga.mangareader.R
import com.norvolor.manga.mangareader.production.callback.YesNoCallback

fun Activity.openFeedback() = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(getString(R.string.mail_feedback))))

/**
 * Dismissing the dialog without pressing a button calls neither method.
 */
fun Activity.showDialogRestart(message: String, callback: YesNoCallback) = AlertDialog.Builder(this)
    .setMessage(message)
    .setPositiveButton(android.R.string.yes) { _, _ -> callback.yes() }
    .setNegativeButton(android.R.string.no) { _, _ -> callback.no() }
    .show()
