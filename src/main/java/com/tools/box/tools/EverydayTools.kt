/*
 * Six small tool screens, each built in code with the column and button helpers: a QR code maker,
 * a day counter between two dates, a finger drawing board, a kinship-title lookup, a compass and a
 * full-screen colour test. They share no state. Each keeps its own fields and is started on its
 * own.
 */
package com.tools.box.tools

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.tools.box.R
import com.tools.box.utils.button
import com.tools.box.utils.column
import com.tools.box.utils.toast
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs

/**
 * Turns typed text into a QR code image; empty text only shows a toast.
 */
class QRCodeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = EditText(this).apply { hint = "输入文字" }
        val code = ImageView(this)
        setContentView(column(text, button("生成") {
            val content = text.text.toString()
            if (content.isEmpty()) toast("请输入文字") else code.setImageBitmap(encode(content))
        }, code))
    }

    private fun encode(content: String): Bitmap {
        // ZXing scales the code into a matrix of at least 400×400. The UTF-8 hint lets non-ASCII
        // text such as Chinese encode.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        // Index i maps to column i % width and row i / width, the row-major order that
        // createBitmap expects; with width 400, i = 401 is (1, 1).
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}

class DateCalculatorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two spinner-style pickers without the calendar view; destructuring the list of two gives
        // start and end.
        val (start, end) = List(2) { DatePicker(this, null, 0, android.R.style.Widget_DatePicker).apply { calendarViewShown = false } }
        val result = TextView(this).apply { text = "相差 0 天" }
        // A change in either picker recomputes the difference, and abs makes the order of the two
        // dates irrelevant.
        val update = DatePicker.OnDateChangedListener { _, _, _, _ ->
            result.text = "相差 ${abs(ChronoUnit.DAYS.between(start.date(), end.date()))} 天"
        }
        // init keeps each picker's current date and only installs the listener, so the label reads
        // 0 until something changes.
        for (picker in listOf(start, end)) picker.init(picker.year, picker.month, picker.dayOfMonth, update)
        setContentView(column(start, end, result))
    }

    /**
     * DatePicker months are 0-based and LocalDate months are 1-based. From 2024-01-01 to
     * 2024-03-01 is 31 + 29 = 60 days.
     */
    private fun DatePicker.date() = LocalDate.of(year, month + 1, dayOfMonth)
}

/**
 * Free-hand drawing on a white board, with a button above that clears it.
 */
class DrawActivity : Activity() {
    private class Board(context: Context) : View(context) {
        /**
         * One Path holds every stroke; it is public so the clear button can reset it from outside.
         */
        val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 8f
        }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // DOWN starts a new sub-path at the finger; every other action, MOVE and UP alike,
            // draws a line to the touch point.
            if (event.action == MotionEvent.ACTION_DOWN) path.moveTo(event.x, event.y) else path.lineTo(event.x, event.y)
            invalidate()
            // Returning true claims the gesture, so the later MOVE and UP events reach this view.
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val board = Board(this).apply { setBackgroundColor(Color.WHITE) }
        setContentView(column(button("清空") { board.path.reset(); board.invalidate() }, board))
        // column gave the board wrap-content params; setting the height afterwards stretches it to
        // the screen's height below the button.
        board.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}

/**
 * Names a relative from a chain of steps. Each step is one character such as 父 or 母, read outward
 * from 我.
 */
class RelativeActivity : Activity() {
    /**
     * Holds one char per step; the whole string is the lookup key for the title.
     */
    private val chain = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chainText = TextView(this)
        val title = TextView(this).apply { textSize = 24f }
        // chainText spells out the one-step title of each step, so 父母 gives 我的父亲的母亲. title shows
        // the whole chain's entry, 关系太远 when the table has no entry, and nothing for an empty
        // chain.
        val show = {
            chainText.text = "我" + chain.map { "的" + TITLES[it.toString()] }.joinToString("")
            title.text = if (chain.isEmpty()) "" else TITLES[chain.toString()] ?: "关系太远"
        }
        val steps = GridLayout(this).apply { columnCount = 3 }
        // Ten step buttons in three columns; each one appends its character and refreshes both
        // labels.
        for (step in "父母夫妻兄弟姐妹儿女") steps.addView(button(step.toString()) { chain.append(step); show() })
        // 回退 drops the last step and does nothing on an empty chain; 清空 empties it.
        setContentView(column(chainText, title, steps,
            button("回退") { if (chain.isNotEmpty()) chain.setLength(chain.length - 1); show() },
            button("清空") { chain.clear(); show() }))
        show()
    }

    /**
     * TITLES is parsed once by splitting on commas and then at the first =, so 父母=奶奶 becomes key
     * 父母 with value 奶奶.
     */
    companion object {
        /** The title of each chain of one or two steps that the table knows. */
        private val TITLES = ("父=父亲,母=母亲,夫=丈夫,妻=妻子,兄=哥哥,弟=弟弟,姐=姐姐,妹=妹妹,儿=儿子,女=女儿," +
            "父父=爷爷,父母=奶奶,父兄=伯父,父弟=叔叔,父姐=姑妈,母父=外公,母母=外婆,母兄=舅舅,母姐=姨妈," +
            "夫父=公公,夫母=婆婆,妻父=岳父,妻母=岳母,兄妻=嫂子,兄儿=侄子,儿儿=孙子,女儿=外孙")
            .split(",").associate { it.substringBefore("=") to it.substringAfter("=") }
    }
}

/** Shows the heading from the accelerometer and the magnetic field, and turns the dial. */
class CompassActivity : Activity(), SensorEventListener {
    /**
     * This array and the next hold the latest three readings of each sensor and stay zero until
     * that sensor's first event; while either array is zero, getRotationMatrix returns false and
     * nothing updates.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    /**
     * These are lazy, so they are built with the activity as their context on first use, which is
     * in onCreate.
     */
    private val heading by lazy { TextView(this).apply { textSize = 24f } }
    private val dial by lazy { ImageView(this).apply { setImageResource(R.drawable.compass_dial) } }
    private val sensors by lazy { getSystemService(SensorManager::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a magnetometer the screen toasts and finishes before registering anything; the
        // return ends onCreate.
        val magnetic = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?: return toast("没有磁场传感器").also { finish() }
        // Both sensors report to this one activity, and onDestroy unregisters them together.
        for (sensor in listOf(magnetic, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))) {
            sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
        setContentView(column(heading, dial))
    }

    override fun onDestroy() {
        super.onDestroy()
        sensors.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events are told apart by sensor type; anything that isn't the accelerometer is stored as
        // magnetic field. Exactly three values are copied.
        event.values.copyInto(if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity else geomagnetic, 0, 0, 3)
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        // Azimuth comes from getOrientation in radians, within -π..π. Adding 360 and taking the
        // remainder maps it to 0..360, so -90° becomes 270°.
        val degrees = (Math.toDegrees(SensorManager.getOrientation(rotation, FloatArray(3))[0].toDouble()) + 360) % 360
        // There are eight 45° sectors centred on the labels. Adding 22.5 shifts the boundaries, so
        // 90° gives 112.5 / 45 = 2, which is 东, and 350° gives 8 % 8 = 0, which is 北.
        heading.text = "%.0f° %s".format(degrees, "北 东北 东 东南 南 西南 西 西北".split(" ")[((degrees + 22.5) / 45).toInt() % 8])
        // Turning the dial opposite to the heading keeps its north mark pointing north.
        dial.rotation = -degrees.toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}

/** The whole screen in one colour, each tap the next; a tap after the last closes it. */
class ScreenActivity : Activity() {
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = View(this).apply { setBackgroundColor(COLORS[0]) }
        // The index is raised before the check, so the tap that would pass the last colour closes
        // the screen instead of indexing past the end.
        screen.setOnClickListener { if (++index == COLORS.size) finish() else screen.setBackgroundColor(COLORS[index]) }
        setContentView(screen)
    }

    companion object {
        private val COLORS = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK)
    }
}
