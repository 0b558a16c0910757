/*
 * Builder helpers for preference screens. Each builder adds the new item to the group before
 * running the block on it. The Res and tint properties are write-only, and reading them always
 * gives 0.
 */
package com.norvolor.manga.mangareader.util.preference

import android.graphics.PorterDuff
import androidx.preference.*

fun PreferenceGroup.preference(block: Preference.() -> Unit) = Preference(context).also(::addPreference).apply(block)

fun PreferenceGroup.preferenceCategory(block: PreferenceCategory.() -> Unit) =
    PreferenceCategory(context).also(::addPreference).apply(block)

/**
 * The listener returns true, which marks every click as handled.
 */
fun Preference.onClick(block: () -> Unit) = setOnPreferenceClickListener { block(); true }

var Preference.titleRes: Int
    get() = 0
    set(value) = setTitle(value)

var Preference.iconRes: Int
    get() = 0
    set(value) = setIcon(value)

/**
 * icon is read here, so an icon must be set before iconTint.
 */
var Preference.iconTint: Int
    get() = 0
    set(value) = icon.setColorFilter(value, PorterDuff.Mode.SRC_IN)
