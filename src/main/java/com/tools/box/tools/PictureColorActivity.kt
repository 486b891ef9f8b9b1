package com.tools.box.tools

import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tools.box.utils.column

/** Touching the picture shows the touched pixel's colour as #RRGGBB and as a swatch. */
class PictureColorActivity : PictureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = TextView(this)
        val swatch = View(this)
        image.setOnTouchListener { _, event ->
            picture?.let {
                // from the view's coordinates to the picture's
                val point = floatArrayOf(event.x - image.paddingLeft, event.y - image.paddingTop)
                Matrix().apply { image.imageMatrix.invert(this) }.mapPoints(point)
                val color = it.getPixel(point[0].toInt().coerceIn(0, it.width - 1), point[1].toInt().coerceIn(0, it.height - 1))
                code.text = "#%06X".format(color and 0xFFFFFF)
                swatch.setBackgroundColor(color)
            }
            true
        }
        setContentView(column(pickButton(), code, swatch, image))
        swatch.layoutParams.height = (48 * resources.displayMetrics.density).toInt()
    }
}
