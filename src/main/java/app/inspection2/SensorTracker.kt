/*
 * Turns Android sensor callbacks into Rx streams. One listener serialises the raw value arrays
 * from four sensor types to JSON and pushes them to a PublishSubject for each type. A second
 * listener, registered on the accelerometer only, turns its readings into an orientation code.
 * Each start method registers its listener with the SensorManager and its stop method unregisters
 * it. Subjects emit only while their listener is registered, and subscribers see only values that
 * come after they subscribe. Location is delegated to the ConfigSource.
 */
package app.inspection2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.model.LatLon
import app.model.SensorModel
import com.google.gson.Gson
import rx.subjects.PublishSubject
import rx.Observable

class SensorTracker(
	private val context: Context,
	private val locationInteractor: ConfigSource
) : BaseInteractor() {
	
	/**
	 * The listeners refer to subjects declared further down. This works because callbacks run only
	 * after a start method has registered them, and by then construction is complete.
	 */
	private val sensorListener = object : SensorEventListener {
		override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
		override fun onSensorChanged(event: SensorEvent?) {
			if (event == null) return
			val sensor = event.sensor ?: return
			
			val valuesStr = Gson().toJson(event.values)
			
			val sensorModel = SensorModel(valuesStr)
			// Sensor types other than these four are ignored.
			when (sensor.type) {
				Sensor.TYPE_ACCELEROMETER -> {
					accelerometerSubject.onNext(sensorModel)
				}
				Sensor.TYPE_MAGNETIC_FIELD -> {
					magneticSubject.onNext(sensorModel)
				}
				Sensor.TYPE_PRESSURE -> {
					pressureSubject.onNext(sensorModel)
				}
				Sensor.TYPE_LIGHT -> {
					lightSubject.onNext(sensorModel)
				}
			}
		}
	}
	
	/**
	 * Device Orientation detection (see getOrientation method)
	 */
	private val orientationListener = object : SensorEventListener {
		override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
		override fun onSensorChanged(event: SensorEvent?) {
			if (event == null) return
			
			val xAxis = event.values[0]
			val yAxis = event.values[1]
			val zAxis = event.values[2]
			
			val orientation = getOrientation(xAxis, yAxis, zAxis)
			
			orientationSubject.onNext(orientation)
		}
		
		// Example: x=9.8, y=0.2 gives |y| < |x| with x > 0, so 8; x=0.1, y=-9.8 gives 3. If |y|
		// equals |x|, the y comparison decides. The three z branches return the same codes for the
		// same x and y.
		private fun getOrientation(xAxis: Float, yAxis: Float, zAxis: Float): Int {
			val z = zAxis.toDouble()
			// Beyond ±0.95, z selects a separate branch. In every branch y chooses between 1 and 3.
			return if (z < -0.95) {
				if (Math.abs(yAxis) < Math.abs(xAxis)) {
					if (xAxis > 0.0F) 8 else 6
				} else {
					if (yAxis > 0.0F) 1 else 3
				}
			} else if (z > 0.95) {
				if (Math.abs(yAxis) < Math.abs(xAxis)) {
					if (xAxis > 0.0F) 8 else 6
				} else {
					if (yAxis > 0.0F) 1 else 3
				}
			} else {
				if (Math.abs(yAxis) < Math.abs(xAxis)) {
					if (xAxis > 0.0F) 8 else 6
				} else {
					if (yAxis > 0.0F) 1 else 3
				}
			}
		}
	}
	
	private val accelerometerSubject = PublishSubject.create<SensorModel>()
	private val magneticSubject = PublishSubject.create<SensorModel>()
	private val pressureSubject = PublishSubject.create<SensorModel>()
	private val lightSubject = PublishSubject.create<SensorModel>()
	private val orientationSubject = PublishSubject.create<Int>()
	
	
	/**
	 * Start device orientation detection
	 */
	fun startOrientationListening() {
		try {
			val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			// SENSOR_DELAY_GAME delivers faster updates than the NORMAL rate used for the other
			// sensors. Any exception is printed and swallowed, so a failure leaves orientation
			// silently inactive.
			sensorManager.registerListener(
				orientationListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME
			)
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Stop device orientation detection
	 */
	fun stopOrientationListening() {
		try {
			val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			// Removes the orientation listener from every sensor it was registered for.
			sensorManager.unregisterListener(orientationListener)
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Start sensor detection: the four sensors sensorListener routes
	 */
	fun startSensorListening() {
		try {
			val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			// The same listener is registered for all four types, and onSensorChanged sorts events
			// by sensor type.
			for (type in intArrayOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE, Sensor.TYPE_LIGHT))
				sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_NORMAL)
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Sensor values in the order meta sends them: accelerometer, magnetic field, pressure, light
	 */
	fun observeSensors(): List<Observable<SensorModel>> = listOf(accelerometerSubject, magneticSubject, pressureSubject, lightSubject)
	
	/**
	 * Stop sensor detection
	 */
	fun stopSensorListening() {
		try {
			val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			// A single call removes sensorListener from all four sensors.
			sensorManager.unregisterListener(sensorListener)
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Returns whatever loadConfig on the injected ConfigSource produces for this context.
	 */
	fun observeLocation(): Observable<LatLon> = locationInteractor.loadConfig(context)
	
	/**
	 * Returns the subject itself, so holders can also call onNext on it.
	 */
	fun observeOrientation(): PublishSubject<Int> = orientationSubject
}
