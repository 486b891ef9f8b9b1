/*
 * A shared base for three picture tools, plus the tools themselves. The base's pick button opens a
 * content chooser. onActivityResult reads the chosen bytes, decodes them into picture, shows it in
 * image, and then calls onPicked with the original bytes, which a subclass may override. save
 * writes a bitmap into the app's external Pictures folder. The compressor re-encodes a picture at
 * JPEG quality 50 as soon as it is picked, the watermarker stamps text on demand and saves a PNG,
 * and the colour picker reads the pixel under a touch.
 */
package com.tools.box.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tools.box.utils.button
import com.tools.box.utils.column
import com.tools.box.utils.toast
import java.io.File

/** What the picture tools share: 选择图片 picks a picture and shows it; results go to Pictures. */
abstract class PictureActivity : Activity() {
    /**
     * Lazy, so it is built with the activity as context; each subclass places it in its own
     * layout.
     */
    protected val image by lazy { ImageView(this).apply { adjustViewBounds = true } }
    /**
     * Null until a picture decodes. It is set before onPicked runs, so overrides may rely on it.
     */
    protected var picture: Bitmap? = null

    protected fun pickButton() = button("选择图片") {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
    }

    /**
     * requestCode is not checked; any OK result with a Uri is taken. Unreadable or undecodable
     * data returns early, which keeps the previous picture and skips onPicked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        image.setImageBitmap(picture)
        onPicked(bytes)
    }

    protected open fun onPicked(bytes: ByteArray) {}

    /**
     * Returns the written file and overwrites any existing file of that name; callers put
     * currentTimeMillis in the name to keep saves apart.
     */
    protected fun save(bitmap: Bitmap, name: String, format: Bitmap.CompressFormat, quality: Int) =
        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply {
            outputStream().use { bitmap.compress(format, quality, it) }
        }
}

class PictureCompressActivity : PictureActivity() {
    private val sizes by lazy { TextView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(column(pickButton(), sizes, image))
    }

    override fun onPicked(bytes: ByteArray) {
        // Re-encodes the decoded bitmap rather than the original bytes, so a picked PNG also comes
        // out as JPEG.
        val file = save(picture!!, "compress_${System.currentTimeMillis()}.jpg", Bitmap.CompressFormat.JPEG, 50)
        // The preview switches to the saved file, so it shows the compressed result.
        image.setImageBitmap(file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) })
        // Both sizes are in KB with one decimal: 51200 bytes shows as 50.0.
        sizes.text = "原图 %.1f KB → 压缩后 %.1f KB".format(bytes.size / 1024.0, file.length() / 1024.0)
    }
}

class PictureWaterActivity : PictureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = EditText(this).apply { hint = "水印文字" }
        setContentView(column(pickButton(), text, button("添加水印") { addWatermark(text.text.toString()) }, image))
    }

    private fun addWatermark(text: String) {
        val picture = picture ?: return toast("请先选择图片")
        if (text.isEmpty()) return toast("请输入水印文字")
        // Canvas needs a mutable bitmap, so the mark goes on an ARGB_8888 copy and picture itself
        // stays unmarked.
        val marked = picture.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // The text size is an eighth of the width, 50 px for a 400-pixel-wide picture.
            textSize = marked.width / 8f
            textAlign = Paint.Align.RIGHT
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        // Right alignment makes x the text's right edge. Both the edge and the baseline sit a
        // quarter of textSize in from the corner, which is 12.5 px when textSize is 50.
        Canvas(marked).drawText(text, marked.width - paint.textSize / 4, marked.height - paint.textSize / 4, paint)
        save(marked, "water_${System.currentTimeMillis()}.png", Bitmap.CompressFormat.PNG, 100)
        image.setImageBitmap(marked)
    }
}

class PictureColorActivity : PictureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = TextView(this)
        val swatch = View(this)
        // Touches are mapped from view coordinates to bitmap coordinates; nothing happens before a
        // picture is picked.
        image.setOnTouchListener { _, event ->
            picture?.let {
                // Padding is removed first, because imageMatrix places the drawable inside the
                // padded area.
                val point = floatArrayOf(event.x - image.paddingLeft, event.y - image.paddingTop)
                // The inverted image matrix turns the view point into a bitmap point, whatever
                // scaling the ImageView applied.
                Matrix().apply { image.imageMatrix.invert(this) }.mapPoints(point)
                // Clamping moves a touch outside the drawn picture to the nearest edge pixel.
                val color = it.getPixel(point[0].toInt().coerceIn(0, it.width - 1), point[1].toInt().coerceIn(0, it.height - 1))
                // Masking drops the alpha byte, so opaque red prints as #FF0000.
                code.text = "#%06X".format(color and 0xFFFFFF)
                swatch.setBackgroundColor(color)
            }
            // Returning true keeps the gesture's moves coming, so dragging updates the colour as
            // it goes.
            true
        }
        setContentView(column(pickButton(), code, swatch, image))
        // 48dp converted to pixels through density; this is set after column adds the swatch, so
        // its params exist.
        swatch.layoutParams.height = (48 * resources.displayMetrics.density).toInt()
    }
}
