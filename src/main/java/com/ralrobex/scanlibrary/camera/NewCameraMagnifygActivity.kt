/*
 * Opens the device camera once the camera permission is granted, and shows its preview under a row
 * of controls chosen by the mode extra. Mode 2 gets a zoom SeekBar. Any other mode gets a shutter
 * button and a gallery button, and both feed bytes to recognize. recognize caches the picture and
 * posts it Base64-encoded from a worker thread to the endpoint that the mode picks. It then hands
 * the parsed JSON back to the UI thread, where show opens a DiscernDialog with either words (mode
 * 4) or classification results.
 */
package com.ralrobex.scanlibrary.camera

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.hardware.Camera
import android.os.Bundle
import android.util.Base64
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.SeekBar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralrobex.scanlibrary.R
import com.ralrobex.scanlibrary.bean.DiscernInfoBean
import com.ralrobex.scanlibrary.bean.WordInfoBean
import com.ralrobex.scanlibrary.dialog.DiscernDialog
import com.tools.box.utils.button
import com.tools.box.utils.column
import com.tools.box.utils.toast
import java.io.File
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** The camera's preview. Mode 2 zooms; modes 1 (image) and 4 (text) send a picture to be recognized. */
class NewCameraMagnifygActivity : Activity(), SurfaceHolder.Callback {
    /**
     * Set by openCamera and read by the surface callbacks and onDestroy. It stays null when
     * permission is refused, so those `?.` calls then do nothing.
     */
    private var camera: Camera? = null
    private var mode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 when the intent carries no extra, so the screen classifies images by
        // default.
        mode = intent.getIntExtra("mode", 1)
        // Request code 1 is not checked in the result callback; any answer whose first entry is a
        // grant opens the camera.
        if (checkSelfPermission(CAMERA) == PERMISSION_GRANTED) openCamera() else requestPermissions(arrayOf(CAMERA), 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grant array, as when the request is cancelled, gives null here and counts as
        // refusal, so the screen toasts and closes.
        if (grantResults.firstOrNull() == PERMISSION_GRANTED) return openCamera()
        toast("没有相机权限")
        finish()
    }

    private fun openCamera() {
        // The local shadows the field, so the listeners and buttons below capture a non-null
        // reference to the same camera.
        val camera = Camera.open().also { camera = it }
        // The preview can only start in surfaceCreated, once the surface exists, so the activity
        // registers itself as the holder's callback.
        val preview = SurfaceView(this).apply { holder.addCallback(this@NewCameraMagnifygActivity) }
        val controls = if (mode == 2) arrayOf(SeekBar(this).apply {
            // Without zoom support the bar keeps SeekBar's default max of 100, and moving it
            // changes nothing, because the listener checks support again.
            if (camera.parameters.isZoomSupported) max = camera.parameters.maxZoom
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // A zoom change takes effect only when the changed parameters are assigned
                    // back, which is why they are read, changed in apply and set again.
                    if (camera.parameters.isZoomSupported) camera.parameters = camera.parameters.apply { zoom = progress }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }) else arrayOf(button("拍照") { camera.takePicture(null, null) { data, _ -> recognize(data) } },
            button("相册") { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2) })
        setContentView(column(*controls, preview))
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Both calls are skipped when camera is null; the preview is bound to this surface before
        // it starts.
        camera?.setPreviewDisplay(holder)
        camera?.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    /**
     * The request code is not checked: any OK result that carries a Uri is recognized.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // If the stream can't be opened, the result is null, and recognize reports that as a
        // failure.
        if (resultCode == RESULT_OK && uri != null) recognize(contentResolver.openInputStream(uri)?.use { it.readBytes() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here frees the camera for other apps once this screen is gone.
        camera?.release()
    }

    private fun recognize(picture: ByteArray?) {
        // Null or empty bytes stop here with the failure toast, before any file or network work.
        if (picture == null || picture.isEmpty()) return toast("识别失败")
        // The picture is written to one fixed cache file, so each recognition overwrites the last
        // one; its path goes to the dialog for display.
        val path = File(cacheDir, "discern.jpg").apply { writeBytes(picture) }.path
        // Mode 4 asks the OCR path, and every other mode asks image classification; both paths are
        // appended to the base from string resources.
        val url = getString(R.string.recognition_base) + if (mode == 4) "/rest/2.0/ocr/v1/general_basic" else "/rest/2.0/image-classify/v2/advanced_general"
        // Network I/O runs off the main thread, and the result comes back through runOnUiThread.
        thread {
            // Any exception, whether from connecting, an HTTP error or unparsable JSON, becomes
            // null and ends as the failure toast in show.
            val answer = runCatching {
                URL(url).openConnection().run {
                    doOutput = true
                    // The body is form-encoded as image=<Base64 without line breaks, then
                    // URL-encoded>; with doOutput set, HttpURLConnection sends it as a POST.
                    getOutputStream().use { it.write(("image=" + URLEncoder.encode(Base64.encodeToString(picture, Base64.NO_WRAP), "UTF-8")).toByteArray()) }
                    Gson().fromJson(getInputStream().reader(), JsonObject::class.java)
                }
            }.getOrNull()
            runOnUiThread { show(answer, path) }
        }
    }

    private fun show(answer: JsonObject?, path: String) {
        // A JSON answer that carries error_code also counts as a failure.
        if (answer == null || answer.has("error_code")) return toast("识别失败")
        val dialog = DiscernDialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar)
        // Mode 4 maps the whole answer to WordInfoBean; otherwise the answer's result array
        // becomes a list of DiscernInfoBean items.
        if (mode == 4) dialog.showWordResult(Gson().fromJson(answer, WordInfoBean::class.java), path)
        else dialog.showDiscernResult(ArrayList(Gson().fromJson(answer["result"], Array<DiscernInfoBean>::class.java).asList()), path)
        dialog.show()
    }

    companion object {
        /**
         * Callers pick the behaviour through mode: 2 zooms, 4 reads text, and anything else
         * classifies images.
         */
        fun start(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, NewCameraMagnifygActivity::class.java).putExtra("mode", mode))
        }
    }
}
