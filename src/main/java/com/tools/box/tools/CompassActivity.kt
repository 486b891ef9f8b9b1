package com.tools.box.tools

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tools.box.R
import com.tools.box.utils.column
import com.tools.box.utils.toast

/** Reads the accelerometer and the magnetic field, shows the heading and turns the dial. */
class CompassActivity : Activity(), SensorEventListener {
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private val heading by lazy { TextView(this).apply { textSize = 24f } }
    private val dial by lazy { ImageView(this).apply { setImageResource(R.drawable.compass_dial) } }
    private val sensors by lazy { getSystemService(SensorManager::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val magnetic = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magnetic == null) {
            toast("没有磁场传感器")
            finish()
            return
        }
        sensors.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI)
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        setContentView(column(heading, dial))
    }

    override fun onDestroy() {
        super.onDestroy()
        sensors.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        event.values.copyInto(if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) gravity else geomagnetic, 0, 0, 3)
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        val degrees = (Math.toDegrees(SensorManager.getOrientation(rotation, FloatArray(3))[0].toDouble()) + 360) % 360
        heading.text = "%.0f° %s".format(degrees, DIRECTIONS[((degrees + 22.5) / 45).toInt() % 8])
        dial.rotation = -degrees.toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    companion object {
        private val DIRECTIONS = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
    }
}
