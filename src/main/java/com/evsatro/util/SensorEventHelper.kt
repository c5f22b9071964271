/*
 * Turns the current map marker to follow the device's heading, read from the orientation sensor.
 * registerSensorListener and unRegisterSensorListener start and stop the updates, and
 * setCurrentMarker chooses which marker turns. Events that arrive with no marker set change
 * nothing.
 */
package com.evsatro.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.amap.api.maps.model.Marker

/**
 * 指南针：按设备朝向旋转地图上的定位标记
 */
class SensorEventHelper(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    private var marker: Marker? = null

    fun registerSensorListener() {
        // On a device without an orientation sensor nothing is registered and the marker never
        // turns.
        sensor?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    fun unRegisterSensorListener() {
        sensorManager?.unregisterListener(this, sensor)
    }

    fun setCurrentMarker(marker: Marker?) {
        this.marker = marker
    }

    /**
     * For example, an azimuth of 90 gives a rotate angle of 270.
     */
    override fun onSensorChanged(event: SensorEvent) {
        // 地图的旋转角与方位角方向相反
        marker?.rotateAngle = 360 - event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
