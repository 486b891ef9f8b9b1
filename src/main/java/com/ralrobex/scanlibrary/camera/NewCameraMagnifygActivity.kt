package com.ralrobex.scanlibrary.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.util.Base64
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ralrobex.scanlibrary.R
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.ralrobex.scanlibrary.bean.WordInfoBean
import com.ralrobex.scanlibrary.dialog.DiscernDialog
import com.tools.box.utils.button
import com.tools.box.utils.column
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * The back camera's live preview. Mode 2 is the magnifier (a SeekBar zooms); modes 1 (image
 * recognition) and 4 (text recognition) send a taken or picked picture to the recognition service
 * and show the answer in DiscernDialog.
 */
class NewCameraMagnifygActivity : Activity(), SurfaceHolder.Callback {
    private var camera: Camera? = null
    private var mode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mode = intent.getIntExtra(EXTRA_MODE, 1)
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) openCamera()
        else requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) openCamera() else {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun openCamera() {
        val camera = Camera.open().also { camera = it }
        val preview = SurfaceView(this).apply { holder.addCallback(this@NewCameraMagnifygActivity) }
        val controls = if (mode == 2) {
            arrayOf(SeekBar(this).apply {
                if (camera.parameters.isZoomSupported) max = camera.parameters.maxZoom
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (camera.parameters.isZoomSupported) camera.parameters = camera.parameters.apply { zoom = progress }
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            })
        } else {
            arrayOf(button("拍照") { camera.takePicture(null, null) { data, _ -> recognize(data) } },
                button("相册") { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2) })
        }
        setContentView(column(*controls, preview))
        preview.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
        camera?.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) recognize(contentResolver.openInputStream(uri)?.use { it.readBytes() })
    }

    override fun onDestroy() {
        super.onDestroy()
        camera?.release()
    }

    /** Sends the picture off the main thread; the answer comes back to the main thread. */
    private fun recognize(picture: ByteArray?) {
        if (picture == null || picture.isEmpty()) return failed()
        val file = File(cacheDir, "discern.jpg").apply { writeBytes(picture) }
        val path = if (mode == 4) "/rest/2.0/ocr/v1/general_basic" else "/rest/2.0/image-classify/v2/advanced_general"
        thread {
            val answer = runCatching { post(getString(R.string.recognition_base) + path, picture) }.getOrNull()
            runOnUiThread { show(answer, file.path) }
        }
    }

    private fun post(url: String, picture: ByteArray): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        val image = URLEncoder.encode(Base64.encodeToString(picture, Base64.NO_WRAP), "UTF-8")
        connection.outputStream.use { it.write("image=$image".toByteArray()) }
        return connection.inputStream.use { it.readBytes().decodeToString() }
    }

    private fun show(answer: String?, path: String) {
        val json = runCatching { JsonParser.parseString(answer).asJsonObject }.getOrNull()
        if (json == null || json.has("error_code")) return failed()
        val dialog = DiscernDialog(this, R.style.DiscernDialog)
        if (mode == 4) {
            dialog.showWordResult(Gson().fromJson(json, WordInfoBean::class.java), path)
        } else {
            dialog.showDiscernResult(ArrayList(Gson().fromJson(json["result"], Array<DiscernInfoBean>::class.java).asList()), path)
        }
        dialog.show()
    }

    private fun failed() {
        Toast.makeText(this, "识别失败", Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val EXTRA_MODE = "mode"

        fun start(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, NewCameraMagnifygActivity::class.java).putExtra(EXTRA_MODE, mode))
        }
    }
}
