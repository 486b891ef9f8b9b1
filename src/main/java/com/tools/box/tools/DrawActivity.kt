package com.tools.box.tools

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.tools.box.utils.button
import com.tools.box.utils.column

/** A drawing board: finger strokes draw lines; 清空 clears it. */
class DrawActivity : Activity() {
    private class Board(context: Context) : View(context) {
        val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 8f
        }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) path.moveTo(event.x, event.y) else path.lineTo(event.x, event.y)
            invalidate()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val board = Board(this).apply { setBackgroundColor(Color.WHITE) }
        setContentView(column(button("清空") { board.path.reset(); board.invalidate() }, board))
        board.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
