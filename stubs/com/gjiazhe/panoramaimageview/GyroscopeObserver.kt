// Stand-in for com.gjiazhe:PanoramaImageView's GyroscopeObserver (the library is not served):
// turns the phone's rotation about its vertical axis into a scroll position for the views it
// serves, -1 (left edge) .. 1 (right edge).
package com.gjiazhe.panoramaimageview

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class GyroscopeObserver : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var lastTimestamp = 0L
    private var angle = 0.0
    private val views = mutableListOf<PanoramaImageView>()

    /** Rotation (radians) that scrolls from the centre to an edge. */
    var maxRotateRadian = Math.PI / 9

    fun register(context: Context) {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        sensorManager = manager
        lastTimestamp = 0L
        manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let {
            manager.registerListener(this, it, SensorManager.SENSOR_DELAY_FASTEST)
        }
    }

    fun unregister() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    internal fun addView(view: PanoramaImageView) {
        if (view !in views) views.add(view)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (lastTimestamp != 0L) {
            val seconds = (event.timestamp - lastTimestamp) / 1_000_000_000.0
            angle = (angle + event.values[1] * seconds).coerceIn(-maxRotateRadian, maxRotateRadian)
            val progress = (angle / maxRotateRadian).toFloat()
            views.forEach { it.updateProgress(progress) }
        }
        lastTimestamp = event.timestamp
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
