/*
 * Marker interface for root screens, plus a helper that wraps a controller in a transaction that
 * fades on both push and pop.
 */
package com.norvolor.manga.mangareader.ui.base.controller

import com.bluelinelabs.conductor.*
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler

interface RootController

fun Controller.withFadeTransaction() =
    RouterTransaction.with(this).pushChangeHandler(FadeChangeHandler()).popChangeHandler(FadeChangeHandler())
