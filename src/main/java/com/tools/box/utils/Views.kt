/*
 * Small builders that let screens be made in code without layout files: a vertical column, a
 * labelled button and a short toast.
 */
package com.tools.box.utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

/** A screen's plainest layout: its views one under another. */
fun Context.column(vararg views: View) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    // Children keep LinearLayout's default params, so callers set weights or heights afterwards.
    views.forEach { addView(it) }
}

fun Context.button(word: String, onClick: (View) -> Unit) = Button(this).apply {
    text = word
    setOnClickListener(onClick)
}

fun Context.toast(text: String): Unit = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
