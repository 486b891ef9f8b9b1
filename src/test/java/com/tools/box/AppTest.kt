package com.tools.box

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.tools.box.fragment.NewToolsFragment
import com.tools.box.tools.*
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val app = controller.get()

    /** The hub and the wooden fish are singletons: the next test's activity takes them over. */
    @After
    fun closeApp() {
        controller.pause().stop().destroy()
    }

    private fun click(id: Int): Intent {
        app.findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /** Also the README's start: saves a screenshot of each tab under target/. */
    @Test
    fun startsOnTheHubAndShowsTheWoodenFishOnItsTab() {
        assertTrue(app.supportFragmentManager.findFragmentById(R.id.container) is NewToolsFragment)
        assertEquals(app.getColor(R.color.app_color), app.window.statusBarColor)
        screenshot(app, "tools")
        app.findViewById<View>(R.id.tabMuyu).performClick()
        assertTrue(app.supportFragmentManager.findFragmentById(R.id.container) is MuyuFragment)
        screenshot(app, "muyu")
    }

    @Test
    fun eachHubButtonOpensItsScreen() {
        val screens = mapOf(R.id.qrCode to QRCodeActivity::class, R.id.pictureCompress to PictureCompressActivity::class,
            R.id.pictureWater to PictureWaterActivity::class, R.id.pictureColor to PictureColorActivity::class,
            R.id.dateCalculator to DateCalculatorActivity::class, R.id.draw to DrawActivity::class,
            R.id.relative to RelativeActivity::class, R.id.compass to CompassActivity::class, R.id.screen to ScreenActivity::class)
        for ((id, screen) in screens) assertEquals(screen.java.name, click(id).component!!.className)
        for ((id, mode) in mapOf(R.id.imageCamera to 1, R.id.camera2 to 4, R.id.magnify to 2)) {
            val intent = click(id)
            assertEquals(NewCameraMagnifygActivity::class.java.name, intent.component!!.className)
            assertEquals(mode, intent.getIntExtra("mode", 0))
        }
    }

    @Test
    fun webPagesLoadWithJavaScriptOnlyForTheColours() {
        for ((id, js) in mapOf(R.id.colors to true, R.id.plateQuery to false)) {
            val intent = click(id)
            val web = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get().window.decorView
                .findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as WebView }
            assertEquals(intent.getStringExtra("网址"), shadowOf(web).lastLoadedUrl)
            assertEquals(js, web.settings.javaScriptEnabled)
        }
    }

    @Test
    fun aMissingAddressClosesTheBrowser() {
        assertTrue(Robolectric.buildActivity(BrowserActivity::class.java).setup().get().isFinishing)
    }

    companion object {
        fun screenshot(activity: FragmentActivity, name: String) {
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screenshot-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
