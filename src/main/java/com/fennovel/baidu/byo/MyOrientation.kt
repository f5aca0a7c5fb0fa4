/*
 * Listens to the device orientation sensor and passes the heading to one OnOrientationListener
 * when it moves more than one degree. Call start before stop, because stop uses the manager that
 * start sets. Set the listener before readings arrive, because onSensorChanged calls it without a
 * null check.
 */
package com.fennovel.baidu.byo

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

class MyOrientation(private val context: Context) : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var lastX = 0f

    private var onOrientationListener: OnOrientationListener? = null

    fun start() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager != null) {
            // 获取方向传感器
            sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        }
        // If the device has no orientation sensor, nothing is registered and no callbacks follow.
        if (sensor != null) {
            // 注册监听器
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        sensorManager!!.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // 如果传感器的数据改变
        val sensor = event.sensor
        if (sensor.type == Sensor.TYPE_ORIENTATION) {
            val x = event.values[0]
            // 如果X方向数据变化超过1度
            if (abs(x - lastX) > 1.0) {
                onOrientationListener!!.onOrientationChanged(x)
            }
            // Updated on every reading, even unreported ones, so consecutive readings are
            // compared: a drift of 0.5 degrees per event is never reported, while 359.5 to 0.2
            // differs by 359.3 and is.
            lastX = x
        }
    }

    fun setOnOrientationListener(onOrientationListener: OnOrientationListener?) {
        this.onOrientationListener = onOrientationListener
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * 方向回调接口
     */
    interface OnOrientationListener {
        fun onOrientationChanged(x: Float)
    }
}
