/*
 * Robolectric tests that drive the real app. Each test starts MainActivity, taps hub buttons,
 * follows the started intent into the tool's activity, and checks what the user would see. Helpers
 * find views by their position in a screen's root column or by button text, answer picture
 * requests with drawn PNG files, and wait for the recognition dialog. Native graphics mode lets
 * bitmaps be drawn and read back pixel by pixel. A local Python process, started once for the
 * class, answers the recognition requests.
 */
package com.tools.box

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.*
import android.graphics.Bitmap.CompressFormat.PNG
import android.graphics.drawable.*
import android.hardware.*
import android.net.Uri
import android.os.Environment.DIRECTORY_PICTURES
import android.os.Looper
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralrobex.scanlibrary.ViewIds
import com.ralrobex.scanlibrary.camera.NewCameraMagnifygActivity
import com.tools.box.fragment.NewToolsFragment
import com.tools.box.tools.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Each job as a user does it, from MainActivity's start; each screen is opened by its hub button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    /**
     * It is a var because aChosenSoundIsKeptAcrossStarts replaces it to simulate a new launch; app
     * always reads the current controller.
     */
    private var controller = buildActivity(MainActivity::class.java).setup()
    private val app get() = controller.get()
    /**
     * Collects every MediaPlayer created during a test, through the create listener that openFish
     * installs.
     */
    private val players = ArrayList<ShadowMediaPlayer>()
    /**
     * Draws a 400×100 picture in red with a blue block at x 250..400, so blue covers 15000 of
     * 40000 pixels (37.5%) and red covers 62.5%.
     */
    private val redBlue: Canvas.() -> Unit = { drawColor(Color.RED); drawRect(250f, 0f, 400f, 100f, Paint().apply { color = Color.BLUE }) }

    @After
    fun closeApp() {
        // Runs the lifecycle down so that sensors and the camera are released before the next
        // test.
        controller.pause().stop().destroy()
    }

    /**
     * Runs work posted to the main looper, such as the runOnUiThread callback from recognition.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun click(id: Int) = app.findViewById<View>(id).performClick()

    /**
     * findViewsWithText matches substrings regardless of case, so the exact comparison picks the
     * button whose whole label is the word.
     */
    private fun Window.tap(word: String) = ArrayList<View>().also { decorView.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }
        .first { (it as TextView).text == word }.performClick()

    private fun Activity.tap(word: String) = window.tap(word)

    /**
     * i counts children of the root column given to setContentView; at(1) in
     * PictureCompressActivity is the sizes label.
     */
    private fun <V : View> Window.at(i: Int) = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(i) as V

    private fun <V : View> Activity.at(i: Int) = window.at<V>(i)

    private fun Activity.text(i: Int) = at<TextView>(i).text.toString()

    /**
     * Reads the bitmap that an ImageView shows; this fails if the view holds another kind of
     * drawable.
     */
    private fun Activity.picture(i: Int) = (at<ImageView>(i).drawable as BitmapDrawable).bitmap

    /**
     * Clicks a hub button, checks that the started intent targets the expected class, and builds
     * that activity from the same intent so extras such as mode arrive.
     */
    private fun <T : Activity> open(id: Int, screen: Class<T>): T {
        click(id)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return buildActivity(screen, intent).setup().get()
    }

    /** Answers the screen's picture request with a picture that the test draws. */
    private fun pick(screen: Activity, draw: Canvas.() -> Unit) {
        // Picture tools label their button 选择图片, and the camera screen labels its button 相册.
        screen.tap(if (screen is PictureActivity) "选择图片" else "相册")
        val file = File.createTempFile("picture", ".png")
        // Writes a 400×100 PNG to disk; Uri.fromFile lets the screen's content resolver open it.
        Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).apply { Canvas(this).draw() }.compress(PNG, 100, file.outputStream())
        // Replies to the screen's own pending request, so the result goes back with the request
        // code the screen used.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Also the README's start: saves a screenshot of each tab under target/. */
    @Test
    fun startsOnTheHubAndShowsTheWoodenFishOnItsTab() {
        // The status bar must already be app_color once MainActivity has started.
        assertEquals(app.getColor(R.color.app_color), app.window.statusBarColor)
        for ((tab, fragment) in mapOf("工具" to NewToolsFragment::class, "木鱼" to MuyuFragment::class)) {
            app.tap(tab)
            idle()
            // After each tap, the container's current fragment must be of that tab's class.
            assertTrue(fragment.isInstance(app.supportFragmentManager.findFragmentById(R.id.container)))
            val root = app.window.decorView
            // Saves a screenshot of each tab into target/, named after the fragment class.
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).apply { root.draw(Canvas(this)) }
                .compress(PNG, 100, File("target/${fragment.simpleName}.png").outputStream())
        }
        val hub = NewToolsFragment.getOrCreate()
        // After recreate, getOrCreate must hand out a new hub rather than the destroyed one.
        controller.recreate()
        assertNotSame(hub, NewToolsFragment.getOrCreate())
    }

    @Test
    fun webPagesLoadWithJavaScriptOnlyForTheColoursAndNeedAnAddress() {
        // colors must load with JavaScript and plateQuery without it, and both addresses must be
        // https.
        for ((id, js) in mapOf(R.id.colors to true, R.id.plateQuery to false)) {
            val web = open(id, BrowserActivity::class.java).findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://"))
            assertEquals(js, web.settings.javaScriptEnabled)
        }
        // With no 网址 extra, the browser must finish at once.
        assertTrue(buildActivity(BrowserActivity::class.java).setup().get().isFinishing)
    }

    private fun openFish(): TextView {
        // Fake media 100 ms long with no preparation delay, so players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        app.tap("木鱼")
        return app.findViewById(R.id.floatText)
    }

    /**
     * Sounds must come from android.resource URIs for the app's raw resources.
     */
    private fun played(sound: Int) = assertEquals(DataSource.toDataSource("android.resource://com.tools.box/$sound"), players.last().dataSource)

    @Test
    fun tappingTheFishCountsPlaysFloatsAndResets() {
        openFish()
        click(R.id.muyuImage)
        app.tap("工具")
        val label = openFish()
        // One tap, a trip to another tab and back, then one more tap must leave the count at 2.
        click(R.id.muyuImage)
        val count = app.findViewById<TextView>(R.id.meritCountText)
        assertEquals("功德数  2", count.text)
        played(R.raw.muyu1)
        // The newest player must be playing and the floating label must be visible.
        assertTrue(players.last().state == ShadowMediaPlayer.State.STARTED && label.isShown)
        click(R.id.resetView)
        assertEquals("功德数  0", count.text)
    }

    @Test
    fun aChosenSoundIsKeptAcrossStarts() {
        openFish()
        click(R.id.soundSelectView)
        val dialog = ShadowDialog.getLatestDialog().window!!
        // Row 2 is the third sound, muyu3. Confirming must play it and move the first player to
        // END.
        dialog.at<ListView>(0).performItemClick(null, 2, 0)
        dialog.tap("确定")
        played(R.raw.muyu3)
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        closeApp()
        // A fresh MainActivity built after the old one was destroyed must read the choice back
        // from preferences and label the fish 嗒.
        controller = buildActivity(MainActivity::class.java).setup()
        assertEquals("嗒", openFish().text)
        played(R.raw.muyu3)
    }

    @Test
    fun settingsSaveTheFloatingLabelAndRefuseAnEmptyOne() {
        openFish()
        val settings = open(R.id.settingView, ToolsSettingActivity::class.java)
        // Saving with the field empty must toast and keep the old label.
        settings.tap("保存")
        assertEquals("提示文字不能为空", toast())
        settings.at<EditText>(0).setText("善哉")
        settings.tap("保存")
        app.tap("工具")
        // Back on the fish tab, the floating label must be the saved text.
        assertEquals("善哉", openFish().text)
    }

    private fun camera(id: Int, mode: Int): NewCameraMagnifygActivity {
        // Granting first makes onCreate open the camera directly, with no permission request.
        shadowOf(app.application).grantPermissions(CAMERA)
        return open(id, NewCameraMagnifygActivity::class.java).also { assertEquals(mode, it.intent.getIntExtra("mode", 0)) }
    }

    private fun recognize(id: Int, mode: Int, draw: Canvas.() -> Unit): android.app.Dialog {
        pick(camera(id, mode), draw)
        // Recognition runs on a worker thread. This polls up to 300 times at 50 ms, idling the
        // looper each time so the posted callback can show the dialog.
        repeat(300) { if (ShadowDialog.getLatestDialog() == null) Thread.sleep(50).also { idle() } }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun imageRecognitionListsThePicturesColours() {
        val list = recognize(R.id.imageCamera, 1, redBlue).findViewById<RecyclerView>(ViewIds.dialog_discern_list)
        // The expected rows follow redBlue's 62.5% and 37.5%, rounded by %.0f to 63 and 38.
        assertEquals(listOf("红色  63%", "蓝色  38%"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text })
    }

    @Test
    fun textRecognitionShowsTheWordsAndCopiesThem() {
        val dialog = recognize(R.id.camera2, 4) { drawColor(Color.WHITE); drawText("HELLO 42", 20f, 70f, Paint().apply { textSize = 56f }) }
        // Each recognized line ends with a newline, and the copy button must put the same text on
        // the clipboard.
        assertEquals("HELLO 42\n", dialog.findViewById<TextView>(ViewIds.words_tv).text.toString())
        dialog.findViewById<View>(ViewIds.copy_tv).performClick()
        assertEquals("HELLO 42\n", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun magnifierZoomsTheCamera() {
        val magnifier = camera(R.id.magnify, 2)
        // Reads the private camera field by reflection to reach the Camera that the screen opened.
        val camera = magnifier.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(magnifier) as android.hardware.Camera
        // Zoom support is switched on only after the bar was built, so its max is still the
        // default 100 and 5 stays in range.
        camera.parameters.set("zoom-supported", "true")
        // Setting progress fires the listener, just as a drag would.
        magnifier.at<SeekBar>(0).progress = 5
        assertEquals(5, camera.parameters.zoom)
    }

    @Test
    fun anEmptyPictureFailsAndARefusedCameraCloses() {
        // Tapping the shutter here must end in the failure toast, with no dialog.
        camera(R.id.imageCamera, 1).tap("拍照")
        assertEquals("识别失败", toast())
        shadowOf(app.application).denyPermissions(CAMERA)
        val refused = open(R.id.camera2, NewCameraMagnifygActivity::class.java)
        // The answer is delivered by hand; -1 is PERMISSION_DENIED and must close the screen.
        refused.onRequestPermissionsResult(1, arrayOf(CAMERA), intArrayOf(-1))
        assertTrue(refused.isFinishing)
    }

    /**
     * The Pictures folder must hold exactly one file.
     */
    private fun saved(screen: Activity) = screen.getExternalFilesDir(DIRECTORY_PICTURES)!!.listFiles()!!.single()

    @Test
    fun compressSavesASmallerJpegAndShowsItsSize() {
        val screen = open(R.id.pictureCompress, PictureCompressActivity::class.java)
        val random = java.util.Random(7)
        // 4000 random coloured dots with a fixed seed make a noisy picture, so quality-50 JPEG
        // must come out smaller than the picked PNG.
        pick(screen) { repeat(4000) { drawPoint(random.nextFloat() * 400, random.nextFloat() * 100, Paint().apply { color = random.nextInt(); strokeWidth = 3f }) } }
        val sizes = Regex("原图 (.+) KB → 压缩后 (.+) KB").find(screen.text(1))!!.groupValues
        // The label's second figure must match the saved file's size, formatted the same way.
        assertEquals("%.1f".format(saved(screen).length() / 1024.0), sizes[2])
        assertTrue(sizes[2].toDouble() < sizes[1].toDouble())
    }

    @Test
    fun watermarkDrawsInTheLowerRightCornerAndNeedsAText() {
        val screen = open(R.id.pictureWater, PictureWaterActivity::class.java)
        pick(screen) { drawColor(Color.BLUE) }
        screen.tap("添加水印")
        assertEquals("请输入水印文字", toast())
        screen.at<EditText>(1).setText("水印")
        screen.tap("添加水印")
        // Some pixel in the strip x 300..399 on row 80 must differ from the blue fill; the 50-px
        // text ends 12.5 px from the right, with its baseline at 87.5.
        assertTrue((300 until 400).any { screen.picture(3).getPixel(it, 80) != Color.BLUE })
        assertTrue(saved(screen).exists())
    }

    @Test
    fun colourPickerReadsTheTouchedPixel() {
        val screen = open(R.id.pictureColor, PictureColorActivity::class.java)
        pick(screen, redBlue)
        idle()
        // The touch at (5, 5) comes after idle has laid the view out; the inverse image matrix
        // maps it into the red area.
        screen.at<View>(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals("#FF0000", screen.text(1))
        // Index 2 is the swatch, whose background must be the touched colour.
        assertEquals(Color.RED, (screen.at<View>(2).background as ColorDrawable).color)
    }

    @Test
    fun qrCodeReadsBackAndNeedsAText() {
        val screen = open(R.id.qrCode, QRCodeActivity::class.java)
        screen.tap("生成")
        assertEquals("请输入文字", toast())
        screen.at<EditText>(0).setText("工具箱 42")
        screen.tap("生成")
        val code = screen.picture(2)
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        // Decodes the shown bitmap with ZXing's reader, so the text, Chinese included, must
        // survive the round trip.
        assertEquals("工具箱 42", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text)
    }

    @Test
    fun dateCalculatorCountsTheDays() {
        val screen = open(R.id.dateCalculator, DateCalculatorActivity::class.java)
        // Months are 0-based, so this is January 1 to March 1, 2024: 31 + 29 = 60 days.
        screen.at<DatePicker>(0).updateDate(2024, 0, 1)
        screen.at<DatePicker>(1).updateDate(2024, 2, 1)
        assertEquals("相差 60 天", screen.text(2))
    }

    @Test
    fun drawingBoardDrawsStrokesAndClears() {
        val screen = open(R.id.draw, DrawActivity::class.java)
        idle()
        val board = screen.at<View>(1)
        fun pixels() = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888).also { board.draw(Canvas(it)) }
        val blank = pixels()
        // Actions 0, 2 and 1 are DOWN, MOVE and UP, which draw a stroke from x 10 to x 200 along y
        // 50.
        for ((action, x) in listOf(0 to 10f, 2 to 100f, 1 to 200f)) board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
        assertFalse(blank.sameAs(pixels()))
        screen.tap("清空")
        // After 清空, the board must render exactly as it did when blank.
        assertTrue(blank.sameAs(pixels()))
    }

    @Test
    fun relativesCalculatorNamesTheChain() {
        val screen = open(R.id.relative, RelativeActivity::class.java)
        // 父, 母 and 回退 leave 父; adding 母 and 夫 gives 父母夫, which the table lacks.
        for (step in listOf("父", "母", "回退", "母", "夫")) screen.tap(step)
        assertEquals("我的父亲的母亲的丈夫 关系太远", screen.text(0) + " " + screen.text(1))
        screen.tap("回退")
        // Dropping 夫 leaves 父母, which maps to 奶奶.
        assertEquals("奶奶", screen.text(1))
    }

    @Test
    fun compassShowsTheHeadingAndNeedsAMagneticSensor() {
        // No shadow sensors exist yet, so the compass must finish for want of a magnetometer.
        assertTrue(open(R.id.compass, CompassActivity::class.java).isFinishing)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // flat, its top to the east: north lies along -x
        val events = mapOf(Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.81f), Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf(-30f, 0f, -40f))
            .map { (type, values) -> SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type).also(sensors::addSensor)).setValues(values).build() }
        val screen = open(R.id.compass, CompassActivity::class.java)
        events.forEach(sensors::sendSensorEventToListeners)
        // An azimuth of 90° falls in sector (90 + 22.5) / 45 = 2, the third label, 东.
        assertEquals("90° 东", screen.text(0))
    }

    @Test
    fun screenTestShowsEachColourAndClosesAfterTheLast() {
        val screen = open(R.id.screen, ScreenActivity::class.java)
        val colour = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // Colours must appear in COLORS order, and the fifth click, after the last colour, must
        // finish the screen.
        for (c in intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK)) {
            assertEquals(c, (colour.background as ColorDrawable).color)
            colour.performClick()
        }
        assertTrue(screen.isFinishing)
    }

    /**
     * The server process starts when the companion loads, and reading one byte of its output
     * blocks until the server prints something.
     */
    companion object {
        /** The recognition service's stand-in, on the port that the app's setting names. */
        private val service = ProcessBuilder("/usr/bin/python3", "stubs/recognition_server.py").start().apply { inputStream.read() }

        /**
         * Stops the server once, after every test in the class has run.
         */
        @AfterClass
        @JvmStatic
        fun stopService() = service.destroy()
    }
}
