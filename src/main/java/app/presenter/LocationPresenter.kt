package app.presenter

import app.navigation.InspectionFixingNavigator
import app.scan.ui.TextView2
import app.model.LatLon
import app.model.ProcessData
import app.model.ProcessModel
import app.filter.SchedulerProvider
import app.inspection2.LocalizedStrings
import app.inspection2.SensorTracker
import app.util.DateFormatter
import java.util.concurrent.TimeUnit

/**
 * Presenter to get or wait gps and/or network geolocation
 */
class LocationPresenter(private var sensorsInteractor: SensorTracker,
                        private val presenterConfiguration: SchedulerProvider, private val resourceProvider: LocalizedStrings) : BasePresenter<TextView2, InspectionFixingNavigator>() {

    /**
     * Inspection started timeout millis
     */
    var timeout = 0L

    /**
     * Required sensors names for sensors timeout
     */
    var requiredSensors: Array<String>? = null

    /**
     * Is gps sensor required by backend
     */
    var isGpsRequired = false

    /**
     * Is network sensor required by backend to check signal level
     */
    var isNetworkRequired = false

    /**
     * Server sent location settings
     */
    var locationSettings: ProcessData? = null

    lateinit var processModel: ProcessModel

    /**
     * Are permissions checked
     */
    var isPermissionsChecked = false

    /**
     * Navigate next without location on location error
     */
    var isRetry = false

    var isFromCache = false

    /**
     * List of missing permissions
     */
    var missingPermissions: List<String> = emptyList()

    /**
     * Subscribe to gps sensor with timeout on start
     */
    override fun onStart() {
        requestLocation()
    }

    /**
     * Subscribe to gps sensor with timeout on retry button click
     */
    fun onRetry() {
        requestLocation()
    }

    /**
     * Subscribe to gps sensor, show values or hint or error
     */
    private fun requestLocation() {
        view.showText(resourceProvider.process_gps_screen_title)

        // Earlier values are cleared so a retry starts from an empty view.
        view.showTextEmpty()
        // timeout errors if no fix arrives within gpsDemandTimeoutMsec, and that goes to
        // onLocationError. take(1) ends the stream after the first fix.
        val subscription = sensorsInteractor.observeLocation()
                .timeout(processModel.gpsDemandTimeoutMsec.toLong(), TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe({ onLocationReceived(it) }, { onLocationError(it) })
        addSubscription(subscription)
    }

    /**
     * Navigate to inspection fixing screen or show hint if location is not valid
     */
    private fun onLocationReceived(location: LatLon) {
        // Because take(1) has already completed, an invalid fix gets no further updates; only
        // onRetry requests again.
        if (DateFormatter.isLocationValid(location)) {
            router.openInspectionFixing(timeout, requiredSensors, isGpsRequired, isNetworkRequired, locationSettings, processModel,
                    missingPermissions, isPermissionsChecked, location, isFromCache)
        } else {
            view.showTextHint(processModel.gpsDemandError)
        }
    }

    /**
     * Navigate to inspection fixing screen without location or show hint
     */
    private fun onLocationError(e: Throwable) {
        e.printStackTrace()
        // With isRetry set, a failure still moves on with a null location instead of showing the
        // hint.
        if (isRetry) {
            router.openInspectionFixing(timeout, requiredSensors, isGpsRequired, isNetworkRequired, locationSettings,
                    processModel, missingPermissions, isPermissionsChecked, null, isFromCache)
        } else {
            view.showTextHint(processModel.gpsDemandError)
        }
    }

}
