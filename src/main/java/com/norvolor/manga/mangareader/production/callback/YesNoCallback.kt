/*
 * Answer callback for a two-button prompt: the restart dialog calls yes or no.
 */
package com.norvolor.manga.mangareader.production.callback

interface YesNoCallback {
    fun yes()
    fun no()
}
