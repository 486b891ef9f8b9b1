/*
 * Does two separate jobs. Builder.setup paints the status bar in app_color. An instance used as a
 * property delegate with by reads or writes one key in the "tools" preferences.
 */
package com.tools.box.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.tools.box.R
import kotlin.reflect.KProperty

/** Styles the status bar; as a delegate, keeps an Int or String in its owner's SharedPreferences. */
class StatusBarHelper<T>(private val key: String, private val default: T) {
    /**
     * The owner may be a Fragment, whose context it requires, or a Context itself; any other owner
     * fails the cast.
     */
    private fun prefs(owner: Any?) = ((owner as? Fragment)?.requireContext() ?: owner as Context)
        .getSharedPreferences("tools", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(owner: Any?, property: KProperty<*>): T = prefs(owner).run {
        // The default's type chooses the accessor, so T must be Int or String; a default of 0
        // reads with getInt.
        if (default is Int) getInt(key, default) as T else getString(key, default as String) as T
    }

    operator fun setValue(owner: Any?, property: KProperty<*>, value: T) {
        // The value's type picks putInt or putString, and apply() writes the change in the
        // background.
        prefs(owner).edit().apply { if (value is Int) putInt(key, value) else putString(key, value as String) }.apply()
    }

    class Builder {
        fun setup(activity: Activity) {
            activity.window.statusBarColor = activity.getColor(R.color.app_color)
        }
    }

    companion object {
        val builder = Builder()
    }
}
