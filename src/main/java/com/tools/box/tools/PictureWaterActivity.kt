package com.tools.box.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.widget.EditText
import com.tools.box.utils.button
import com.tools.box.utils.column
import com.tools.box.utils.toast

/** Draws the given text in the lower right corner of a copy of the picked picture. */
class PictureWaterActivity : PictureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = EditText(this).apply { hint = "水印文字" }
        setContentView(column(pickButton(), text, button("添加水印") { addWatermark(text.text.toString()) }, image))
    }

    private fun addWatermark(text: String) {
        val picture = picture ?: return toast("请先选择图片")
        if (text.isEmpty()) return toast("请输入水印文字")
        val marked = picture.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = marked.width / 8f
            textAlign = Paint.Align.RIGHT
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        Canvas(marked).drawText(text, marked.width - paint.textSize / 4, marked.height - paint.textSize / 4, paint)
        save(marked, "water_${System.currentTimeMillis()}.png", Bitmap.CompressFormat.PNG, 100)
        image.setImageBitmap(marked)
    }
}
