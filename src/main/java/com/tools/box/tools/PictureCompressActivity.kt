package com.tools.box.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.TextView
import com.tools.box.utils.column

/** Re-encodes the picked picture as JPEG at quality 50 and shows both sizes. */
class PictureCompressActivity : PictureActivity() {
    private val sizes by lazy { TextView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(column(pickButton(), sizes, image))
    }

    override fun onPicked(bytes: ByteArray) {
        val file = save(picture!!, "compress_${System.currentTimeMillis()}.jpg", Bitmap.CompressFormat.JPEG, 50)
        image.setImageBitmap(BitmapFactory.decodeFile(file.path))
        sizes.text = "原图 %.1f KB → 压缩后 %.1f KB".format(bytes.size / 1024.0, file.length() / 1024.0)
    }
}
