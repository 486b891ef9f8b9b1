package com.tools.box.tools

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View

/** A screen test: the whole screen in one colour, each tap the next; a tap after the last closes it. */
class ScreenActivity : Activity() {
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = View(this).apply { setBackgroundColor(COLORS[0]) }
        screen.setOnClickListener { if (++index == COLORS.size) finish() else screen.setBackgroundColor(COLORS[index]) }
        setContentView(screen)
    }

    companion object {
        private val COLORS = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK)
    }
}
