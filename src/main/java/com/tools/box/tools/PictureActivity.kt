package com.tools.box.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.ImageView
import com.tools.box.utils.button
import java.io.File

/** What the picture tools share: 选择图片 picks a picture and shows it; results go to Pictures. */
abstract class PictureActivity : Activity() {
    protected val image by lazy { ImageView(this).apply { adjustViewBounds = true } }
    protected var picture: Bitmap? = null

    protected fun pickButton() = button("选择图片") {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        image.setImageBitmap(picture)
        onPicked(bytes)
    }

    protected open fun onPicked(bytes: ByteArray) {}

    /** Writes the bitmap into the app's own Pictures folder and returns the file. */
    protected fun save(bitmap: Bitmap, name: String, format: Bitmap.CompressFormat, quality: Int) =
        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).apply {
            outputStream().use { bitmap.compress(format, quality, it) }
        }
}
