/*
 * Drives a CameraX session for one activity: it binds preview, still capture and video recording
 * to the activity lifecycle, and lets callers change camera, lens, torch, resolution and capture
 * mode. Camera, lens, resolution and mode changes go through start(), which waits for the camera
 * provider and runs bindUseCases on the main thread. That method unbinds everything, rebuilds the
 * image capture from the stored CaptureSettings, picks a camera by id or facing, and binds either
 * all use cases or only the one for the current mode, depending on hardware level. After binding
 * it publishes the lenses that have a single focal length, with zoom labels relative to the bound
 * camera. A photo or video asked for in a mode that is not bound is stored as a one-shot action,
 * the session is rebound, and the action reruns once the camera reports OPEN.
 */
package app.inspection2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
import android.hardware.camera2.CameraMetadata
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.OrientationEventListener
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import com.google.common.util.concurrent.ListenableFuture
import app.model.CameraLeansModel
import app.model.CaptureResultModel
import app.model.Orientation
import app.model.VideoQuality
import rx.subjects.PublishSubject as StringSubject
import rx.subjects.ReplaySubject as ValueSubject
import rx.Observable
import app.util.DateFormatter
import app.filter.SchedulerProvider
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.sqrt

class CameraPresenter(
    activity: FragmentActivity,
    context: Context,
    previewView: PreviewView,
    presenterConfiguration: SchedulerProvider,
) : FeedbackService {

    /**
     * Set by each successful bindToLifecycle; while it is null, the torch, focus and resolution
     * methods return early.
     */
    private var camera: Camera? = null
    /**
     * Assigned only inside bindUseCases, so setUserText before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>
    /**
     * Not cleared when a recording finalizes without an error, so setCompletionListener may call
     * stop() on a recording that has already finished.
     */
    private var activeRecording: Recording? = null
    /**
     * Invoked from the Finalize event of a recording without an error; setCompletionListener
     * replaces it and stops the active recording.
     */
    private var videoCallback: (CaptureResultModel) -> Unit = {}
    private var hasFrontCamera = false
    /**
     * Survives rebinding: bindUseCases turns the torch back on through pause() when this is true.
     */
    private var torchOn = false
    /**
     * Copied onto imageCapture just before each takePicture, so changes made after binding still
     * apply to the next photo.
     */
    private var flashMode = ImageCapture.FLASH_MODE_AUTO

    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Resolution and orientation read by createImageCapture on every bind; setState and
     * setFeedbackModel replace it, and the new value takes effect only after start().
     */
    private var state = CaptureSettings(FeedbackService.size, Orientation.vertical)
    /**
     * Replaced by a fresh instance on every bind, so the rotation set by the orientation listener
     * applies only to the instance that is current at that moment.
     */
    private var imageCapture = createImageCapture(state)
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Explicit camera choice; null means the camera is picked by lens facing, and bindUseCases
     * then rebuilds the lens list instead of only marking the active entry.
     */
    private var cameraId: String? = null
    /**
     * Consumed once by the next bindUseCases, which copies its id and facing and then clears it.
     */
    private var pendingLens: CameraLeansModel? = null
    /**
     * Decides which capture use case is bound when the hardware level is not FULL.
     */
    private var requestedCaptureMode = CaptureMode.photo
    private var cameraLeans = listOf<CameraLeansModel>()
    /**
     * Replays only the latest lens list to new subscribers.
     */
    private val items = ValueSubject.create<List<CameraLeansModel>>(1)
    /**
     * Stays -1 until the first bind; after that it holds the detected
     * INFO_SUPPORTED_HARDWARE_LEVEL, or 2 when none is found.
     */
    private var hardwareLevel = -1

    /**
     * Each photo result is emitted on this subject, and loadAttachment replaces it when it has
     * already been used.
     */
    private var databaseSubject = StringSubject.create<CaptureResultModel>()

    /**
     * One-shot deferred request that onCameraState runs when the camera opens; each action clears
     * it after running.
     */
    private var _action: (() -> Unit)? = null

    private val _context: Context = context
    private val _activity = activity

    private val orientationListener by lazy { OrientationListener(_context) }
    private val _previewView = previewView
    /**
     * Target rotation for the preview built at the next bind; setVideoQuality overwrites it.
     */
    private var rotation = 1
    /**
     * Orientation that createImageCapture and setFeedbackModel use to decide whether width and
     * height get swapped.
     */
    private var draft = Orientation.vertical
    /**
     * Unlike _action, this is never cleared, so it runs on every OPEN state, including the ones
     * after each rebind.
     */
    private var openCallback: (() -> Unit)? = null

    private var presenterConfiguration: SchedulerProvider = presenterConfiguration

    /**
     * Rebinds the session on the given lens; the model is applied inside bindUseCases rather than
     * here.
     */
    override fun applyConfig(cameraLeansModel: CameraLeansModel) {
        pendingLens = cameraLeansModel
        start()
    }

    /**
     * Orders the cameras by descending hardware level, keeps those with the requested facing, and
     * takes the first one that reports exactly one focal length. It returns a selector pinned to
     * that camera's id, or null when no camera qualifies.
     */
    private fun subscribeOnCamera(provider: CameraProvider, lensFacing: Int): CameraSelector? {
        val camera = provider.availableCameraInfos
            .map { Camera2CameraInfo.from(it) }
            .sortedWith(HardwareLevelComparator())
            .filter { it.getCameraCharacteristic(CameraCharacteristics.LENS_FACING) == lensFacing }
            .firstOrNull { (it.getCameraCharacteristic<FloatArray>(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.size ?: -1) == 1 }

        if (camera != null) {
            return getByCameraDevice(camera.cameraId)
        }
        return null
    }

    /**
     * Builds a selector whose filter keeps only the camera with this id; if no camera has that id,
     * the filter leaves nothing to select.
     */
    private fun getByCameraDevice(cameraId: String): CameraSelector {
        return CameraSelector.Builder().addCameraFilter { cameraInfo ->
            availableCameraFilter(cameraId, cameraInfo)
        }.build()
    }

    /**
     * Value type for the requested still-capture size and orientation, which can be passed through
     * a Parcel.
     */
    class CaptureSettings(
        val size: Size,
        val orientation: Orientation,
    ) : Parcelable {

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CaptureSettings) return false

            if (size != other.size) return false
            if (orientation != other.orientation) return false

            return true
        }

        override fun hashCode(): Int {
            var result = size.hashCode()
            result = 31 * result + orientation.hashCode()
            return result
        }

        override fun toString(): String {
            return "CaptureSettings(size=$size, orientation=$orientation)"
        }

        /**
         * Writes the size first and then the orientation name; createFromParcel must read them
         * back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSize(size)
            dest.writeString(orientation.name)
        }

        companion object CREATOR : Parcelable.Creator<CaptureSettings> {

            /**
             * Throws when the orientation string is missing or does not name an Orientation
             * constant.
             */
            override fun createFromParcel(parcel: Parcel) = CaptureSettings(
                parcel.readSize(),
                Orientation.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<CaptureSettings?> = arrayOfNulls(size)

        }

    }

    /**
     * Puts larger INFO_SUPPORTED_HARDWARE_LEVEL values first by comparing b against a;
     * compareValues treats a missing value as smallest, so such cameras end up last.
     */
    private class HardwareLevelComparator : Comparator<Camera2CameraInfo> {

        override fun compare(a: Camera2CameraInfo, b: Camera2CameraInfo): Int {
            return compareValues(
                b.getCameraCharacteristic(INFO_SUPPORTED_HARDWARE_LEVEL),
                a.getCameraCharacteristic(INFO_SUPPORTED_HARDWARE_LEVEL),
            )
        }

    }

    /**
     * Gives the same descending order by hardware level; createLenses uses it, so lens entries are
     * listed in that order.
     */
    private class CameraInfoComparator : Comparator<Camera2CameraInfo> {

        override fun compare(a: Camera2CameraInfo, b: Camera2CameraInfo): Int {

            return compareValues(
                b.getCameraCharacteristic(INFO_SUPPORTED_HARDWARE_LEVEL),
                a.getCameraCharacteristic(INFO_SUPPORTED_HARDWARE_LEVEL),
            )
        }

    }

    // Отслеживание ориентации устройства для ImageCapture
    inner class OrientationListener(context: Context) : OrientationEventListener(context) {
        /**
         * Maps device degrees to the opposite surface rotation; for example, 90 degrees falls in
         * 45..134 and yields ROTATION_270, while 350 or 10 degrees yields ROTATION_0.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return

            val rotation = when (orientation) {
                in 45..134 -> Surface.ROTATION_270
                in 135..224 -> Surface.ROTATION_180
                in 225..314 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }

            // Only affects the instance that is current now; the instance created at the next bind
            // keeps its default until another orientation event arrives.
            imageCapture.targetRotation = rotation
        }
    }

    /**
     * Filter for CameraSelector: it keeps the infos whose Camera2 id equals cameraId, and returns
     * an empty list when none match.
     */
    private fun availableCameraFilter(cameraId: String?, it: List<CameraInfo>) = it.filter { Camera2CameraInfo.from(it).cameraId == cameraId }

    /**
     * Выбирает размер выходного JPEG-изображения, поддерживаемый камерой
     *
     * @param cameraInfo Информация о камере
     * @param width Желаемый размер изображения
     * @param height Размер, проверяемый в первую очередь
     * @param width1 Размер, проверяемый во вторую очередь
     * @return Поддерживаемый размер или размер по умолчанию
     */
    private fun chooseOutputSize(cameraInfo: CameraInfo, width: Size, height: Size? = null, width1: Size? = null): Size {
        // Получаем поддерживаемые размеры из характеристик камеры
        val characteristics = Camera2CameraInfo.from(cameraInfo)
        val scaler = characteristics.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

        // Without a stream configuration map the list is empty, so the ladder below is walked down
        // to the default size.
        val resolutions = scaler?.getOutputSizes(ImageFormat.JPEG) ?: arrayOf()

        return when {
            height != null && resolutions.contains(height) -> height
            width1 != null && resolutions.contains(width1) -> width1
            resolutions.contains(width) -> width
            else -> {
                // Ladder ordered from highest to lowest; the recursion climbs or descends it by
                // index.
                val supportedResolutions = listOf(VideoQuality.highest.horizontalSize(), VideoQuality.high.horizontalSize(), VideoQuality.medium.horizontalSize(), VideoQuality.low.horizontalSize(), VideoQuality.lowest.horizontalSize())
                if (width1 == null && height == null) {
                    // First pass: from the top rung it tries the next lower rung; from any other
                    // rung it tries one rung higher. Example: a desired medium size (index 2) that
                    // is unsupported next tries high (index 1).
                    when (val count = supportedResolutions.indexOf(width)) {
                        0 -> chooseOutputSize(cameraInfo, width, height, supportedResolutions[count + 1])
                        else -> chooseOutputSize(cameraInfo, width, supportedResolutions[count - 1], height)
                    }
                } else if (height != null) {
                    // While climbing, each step goes one rung higher; after the top rung has
                    // failed, it switches to the rung just below the desired one. Example: medium
                    // fails, then high, then highest, and the search moves on to low (index 3).
                    when (val count = supportedResolutions.indexOf(height)) {
                        0 -> {
                            val index = supportedResolutions.indexOf(width) + 1
                            if (index <= supportedResolutions.size - 1) {
                                chooseOutputSize(cameraInfo, width, null, supportedResolutions[index])
                            } else {
                                VideoQuality.default.horizontalSize()
                            }
                        }
                        else -> chooseOutputSize(cameraInfo, width, supportedResolutions[count - 1])
                    }
                } else {
                    // Descending phase: it tries each lower rung in turn and falls back to the
                    // default size after the lowest rung. Example: low fails, lowest fails, index
                    // 5 is out of range, and the default is returned.
                    val count = supportedResolutions.indexOf(width1)
                    val index = count + 1
                    if (index <= supportedResolutions.size - 1) {
                        chooseOutputSize(cameraInfo, width, height, supportedResolutions[index])
                    } else {
                        VideoQuality.default.horizontalSize()
                    }
                }
            }
        }
    }

    /**
     * Builds a latency-first ImageCapture whose target resolution is oriented to match draft.
     */
    private fun createImageCapture(imageConfig: CaptureSettings): ImageCapture {
        val builder = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)

        val dimen = imageConfig.size

        // The size is used as given when its aspect already fits draft and is swapped otherwise;
        // for example, 1920x1080 with a vertical draft becomes 1080x1920.
        if (draft == Orientation.vertical && dimen.height > dimen.width) {
            builder.setTargetResolution(dimen)
        } else if (draft == Orientation.horizontal && dimen.height < dimen.width) {
            builder.setTargetResolution(dimen)
        } else {
            builder.setTargetResolution(Size(dimen.height, dimen.width))
        }

        return builder.build()
    }

    /**
     * Returns the first focal length scaled by 43.27 over the sensor diagonal, which is the
     * full-frame equivalent. Example: a 6.4x4.8 sensor has a diagonal of 8.0, so a 4.0 focal
     * length gives 4.0 * 43.27 / 8.0, about 21.6. It returns 0 when the sensor size is unknown.
     */
    @SuppressLint("RestrictedApi")
    private fun computeCropFactor(characteristics: Camera2CameraInfo): Float {


        val focalArray = characteristics.getCameraCharacteristic<FloatArray>(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        val sensorSize = characteristics.getCameraCharacteristic<SizeF>(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)

        // Коэффициент кропа: FullFrameDiagonal / SensorDiagonal
        val cropFactor = if (sensorSize != null) {

            val sensorDiagonal = sqrt(sensorSize.width * sensorSize.width + sensorSize.height * sensorSize.height)

            val focalLength = focalArray!![0]

            // focalLength * cropFactor = эквивалентное фокусное расстояние
            ((focalLength) * (43.27 / sensorDiagonal)).toFloat()

        } else 0f
        return cropFactor
    }

    /**
     * Returns a lens entry only for cameras with the requested facing and exactly one focal
     * length; otherwise, or on any exception, it returns null.
     */
    private fun createLensModel(
        cameraId: String,
        lensFacing: Int,
        characteristics: Camera2CameraInfo,
        scaleFactor: Float,
    ): CameraLeansModel? {
        return try {

            val lensFacingNew = characteristics.getCameraCharacteristic<Int>(CameraCharacteristics.LENS_FACING)

            // Получаем фокусные расстояния
            val focalArray = characteristics.getCameraCharacteristic<FloatArray>(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)

            if (lensFacingNew != null && lensFacingNew == lensFacing && focalArray != null && focalArray.size == 1) {

                val cropFactor = computeCropFactor(characteristics)

                // Zoom relative to the reference camera; for example, 48 against 24 gives 2.0 and
                // 13 against 24 gives about 0.54.
                val scaleFactorNew = cropFactor / scaleFactor

                val intFactor = scaleFactorNew.toInt()

                // Whole ratios are printed without decimals ("2"), others with one decimal
                // ("0.5"); a comma from the locale is turned into a dot below.
                val formattedFactor = if (intFactor.toFloat() == scaleFactorNew) {
                    intFactor.toString()
                } else {
                    scaleFactorNew.format(1)
                }

                // Only the entry whose id equals the passed cameraId is marked active and default;
                // all others get false for both.
                CameraLeansModel(
                    lensFacing = lensFacingNew,
                    cameraId = characteristics.cameraId,
                    scale = formattedFactor.replace(",", "."),
                    focusDistance = cropFactor,
                    isActive = cameraId == characteristics.cameraId,
                    isDefault = cameraId == characteristics.cameraId
                )
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds the lens list for one facing, with each zoom label taken relative to the equivalent
     * focal length of the camera given by cameraId.
     */
    @SuppressLint("RestrictedApi")
    private fun createLenses(cameraProvider: ProcessCameraProvider, cameraId: String, lensFacing: Int): List<CameraLeansModel> {
        // Получаем информацию о камерах
        val cameraInfos = cameraProvider.availableCameraInfos
            .map { Camera2CameraInfo.from(it) }
            .sortedWith(CameraInfoComparator())

        // Ищем текущую активную камеру
        val currentCamera = cameraInfos.find { it.cameraId == cameraId }

        // An unknown id yields an empty list, which bindUseCases then publishes.
        if (currentCamera == null) return emptyList()

        // Вычисляем эквивалентное фокусное расстояние текущей камеры
        val cropFactor = computeCropFactor(currentCamera)

        // Генерируем список всех доступных объективов
        val lensList = mutableListOf<CameraLeansModel>()

        for (camera in cameraInfos) {
            val lensModel = createLensModel(cameraId, lensFacing, camera, cropFactor)

            if (lensModel != null) {
                lensList.add(lensModel)
            }
        }

        return lensList
    }

    /**
     * Formats with the default locale, so the decimal separator can be a comma.
     */
    private fun Float.format(decimalPlaces: Int): String {
        return "%.${decimalPlaces}f".format(this)
    }

    /**
     * Runs on the main executor once the provider future has completed, so get() returns at once.
     * Every call tears down and rebuilds the whole session.
     */
    @SuppressLint("RestrictedApi")
    private fun bindUseCases(future: ListenableFuture<ProcessCameraProvider>) {
        val provider = future.get()

        // Отвязываем предыдущие юзкейсы
        provider.unbindAll()

        // Настройка Preview
        val preview = Preview.Builder().setTargetRotation(rotation).build()
        preview.setSurfaceProvider(this@CameraPresenter._previewView.surfaceProvider)

        // Настройка VideoCapture
        videoCapture = VideoCapture.withOutput(
            Recorder.Builder()
                .setQualitySelector(
                    QualitySelector.from(
                        Quality.SD,
                        FallbackStrategy.higherQualityOrLowerThan(Quality.LOWEST)
                    )
                ).build()
        )

        // The selector's facing is the starting point; a pending lens overrides both the id and
        // the facing once.
        var lensFacing: Int? = cameraSelector.lensFacing
        val pending = pendingLens

        if (pending != null) {
            cameraId = pending.cameraId
            lensFacing = pending.lensFacing
            pendingLens = null
        }

        // A known id pins the camera by id; a known facing picks the highest-level single-lens
        // camera, or any camera with that facing; otherwise the stored selector is used.
        val selector = when {
            cameraId != null && lensFacing != null -> getByCameraDevice(cameraId!!)
                ?: subscribeOnCamera(provider, lensFacing!!)
                ?: CameraSelector.Builder().requireLensFacing(lensFacing!!).build()

            lensFacing != null -> subscribeOnCamera(provider, lensFacing)
                ?: CameraSelector.Builder().requireLensFacing(lensFacing!!).build()

            else -> this@CameraPresenter.cameraSelector
        }
        // 2 stands in when no level is found; because it differs from FULL, only one capture use
        // case is bound in that case.
        hardwareLevel = findHardwareLevel(provider, lensFacing, selector, cameraId) ?: 2


        // Drops the observers on the previous camera's state before rebinding, so earlier
        // callbacks do not fire again.
        camera?.let { observeCameraState(it.cameraInfo) }
        try {

            imageCapture = createImageCapture(state)

            // At FULL level, preview, photo and video are bound together; otherwise only the use
            // case for requestedCaptureMode is bound with the preview, and the other mode needs a
            // rebind.
            camera = if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                provider.bindToLifecycle(_activity, selector, preview, imageCapture, videoCapture)
            } else if (requestedCaptureMode == CaptureMode.photo) {
                provider.bindToLifecycle(_activity, selector, preview, imageCapture)
            } else {
                provider.bindToLifecycle(_activity, selector, preview, videoCapture)
            }

            val camera = camera!!

            // Создаем список объективов после успешной привязки
            val lenses = createLenses(
                cameraProvider = provider,
                cameraId = cameraId ?: Camera2CameraInfo.from(camera.cameraInfo).cameraId,
                lensFacing = lensFacing ?: 1
            )

            // Without an explicit id the list is rebuilt around the bound camera; with one, the
            // existing entries only have their isActive flag updated.
            if (cameraId == null) {
                cameraLeans = lenses
                items.onNext(lenses)
            } else {
                cameraLeans.forEach {
                    it.isActive = it.cameraId == cameraId
                }
                items.onNext(cameraLeans)
            }

            // A new camera starts with the torch off, so pause() turns it back on when it was on
            // before.
            if (torchOn) {
                pause()
            } else {
                camera.cameraControl.enableTorch(false)
            }
            hasFrontCamera = (provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA))

            observeCameraState(camera.cameraInfo)
            // Observers are registered anew on each bind; OPEN then triggers openCallback and any
            // pending _action.
            camera.cameraInfo.cameraState.observe(_activity) { state -> onCameraState(state) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With an id, it reads that camera's level; without one, it takes the level of the first
     * listed camera whose facing matches, and returns 2 when the facing is unknown.
     */
    @SuppressLint("RestrictedApi")
    private fun findHardwareLevel(
        provider: ProcessCameraProvider,
        lensFacing: Int?,
        selector: CameraSelector,
        cameraId: String?
    ): Int? {
        return if (cameraId == null) {
            val facing = lensFacing ?: selector.lensFacing
            if (facing != null && facing == CameraSelector.LENS_FACING_BACK) {
                provider.firstFacingNew(CameraMetadata.LENS_FACING_BACK, facing)
            } else if (facing != null && facing == CameraSelector.LENS_FACING_FRONT) {
                provider.firstFacingNew(CameraMetadata.LENS_FACING_FRONT, facing)
            } else {
                2
            }
        } else {
            provider.availableCameraInfos.firstNotNullOfOrNull {
                val characteristics = Camera2CameraInfo.from(it)
                if (characteristics.cameraId == cameraId) {
                    characteristics.getCameraCharacteristic<Int>(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Accepts a facing given either as a Camera2 metadata constant or as a CameraSelector
     * constant, and returns the hardware level of the first camera in provider order that matches.
     */
    private fun ProcessCameraProvider.firstFacingNew(
        facingNew: Int,
        facing: Int
    ): Int? {
        return availableCameraInfos.firstNotNullOfOrNull { cameraInfo ->
            val characteristics = Camera2CameraInfo.from(cameraInfo)
            val lensFacing = characteristics.getCameraCharacteristic<Int>(CameraCharacteristics.LENS_FACING)

            if (lensFacing != null && (lensFacing == facingNew || lensFacing == facing)) {
                characteristics.getCameraCharacteristic<Int>(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            } else {
                null
            }
        }
    }

    /**
     * Вызывает ожидающие действия после открытия камеры.
     */
    private fun onCameraState(state: CameraState) {
        // Only OPEN has an effect; the other states are ignored.
        when (state.type) {
            CameraState.Type.CLOSED,
            CameraState.Type.CLOSING,
            -> {
            }

            CameraState.Type.OPEN -> {
                openCallback?.invoke()
                _action?.invoke()
            }
            else -> {

            }
        }
    }

    /**
     * Despite its name, this only removes every observer that the activity holds on the camera
     * state.
     */
    private fun observeCameraState(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.removeObservers(_activity)
    }

    @SuppressLint("RestrictedApi")
    override fun processFrame(focusMeteringAction: FocusMeteringAction, callback: (() -> Unit)?): Boolean {
        // Returns true when no camera is bound, so callers do not wait for anything.
        val camera = camera ?: return true

        camera.cameraControl.cancelFocusAndMetering()

        val future = camera.cameraControl.startFocusAndMetering(focusMeteringAction)

        if (callback != null) {
            // The callback runs directly on whatever thread completes the focus future.
            future.addListener({
                callback.invoke()
            }, { it.run() })
        }

        // Reports whether focusing has already finished at this moment, which is usually not the
        // case right after the start.
        return future.isDone
    }

    /**
     * Turns the torch on and sets the photo flash mode to ON, but only when the camera has a flash
     * unit.
     */
    override fun pause() {
        val camera = camera ?: return

        if (camera.cameraInfo.hasFlashUnit()) {
            flashMode = ImageCapture.FLASH_MODE_ON
            camera.cameraControl.enableTorch(true)
            torchOn = true
        }
    }

    override fun resume() {
        val camera = camera ?: return

        if (camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(false)
            flashMode = ImageCapture.FLASH_MODE_AUTO
            torchOn = false
        }
    }

    /**
     * The recording's Finalize event then delivers its result to the new completion callback.
     */
    override fun setCompletionListener(completion: (CaptureResultModel) -> Unit) {
        videoCallback = completion
        activeRecording?.stop()
    }

    /**
     * Возвращает флаг, указывающий, имеется ли передняя камера.
     */
    override fun isRecording(): Boolean = hasFrontCamera


    /**
     * Records to videoPath when video is bound; otherwise it switches to video mode, rebinds, and
     * repeats this call once the camera opens.
     */
    override fun setUserText(videoPath: String) {
        if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || requestedCaptureMode == CaptureMode.video) {

            val fileOutputOptions = FileOutputOptions.Builder(File(videoPath)).build()

            val videoRecord = videoCapture.output.prepareRecording(_context, fileOutputOptions)
            // Audio is added only when the microphone permission is granted; without it the video
            // is recorded silently.
            if (PermissionChecker.checkSelfPermission(_context, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                videoRecord.withAudioEnabled()
            }

            val mainExecutor = ContextCompat.getMainExecutor(_context)

            activeRecording = videoRecord.start(mainExecutor) { event ->
                when (event) {
                    is VideoRecordEvent.Finalize -> {
                        if (!event.hasError()) {
                            // Any selector other than the default back camera is reported as
                            // "front".
                            val isDrafted = cameraSelector != CameraSelector.DEFAULT_BACK_CAMERA


                            val file = File(videoPath)
                            // Zoom comes from the lens entry of the chosen camera id and defaults
                            // to 1 when there is none.
                            val model = cameraLeans.firstOrNull { it.cameraId == cameraId }
                            val model1 = CaptureResultModel(
                                size = file.length(),
                                hash = DateFormatter.fileHash(file),
                                path = videoPath,
                                zoom = model?.scale?.replace(",", ".")?.toFloat() ?: 1f,
                                leansType = if (!isDrafted) "main" else "front"
                            )

                            videoCallback(model1)
                        } else {
                            // On an error the recording is closed, the callback is not invoked,
                            // and the field is cleared.
                            activeRecording?.close()
                            activeRecording = null
                        }
                    }
                }
            }

        } else if (requestedCaptureMode != CaptureMode.video) {
            requestedCaptureMode = CaptureMode.video

            this._action = {
                setUserText(videoPath)
                this._action = null
            }

            start()
        }
    }

    /**
     * Switches to the default back camera chosen by facing and always returns true.
     */
    override fun isActive(): Boolean {
        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        cameraId = null
        start()
        return true
    }

    /**
     * Stores the value as the preview target rotation, which is used at the next bind.
     */
    override fun setVideoQuality(quality: Int) {
        this.rotation = quality
    }

    /**
     * Rebinds only when the bound still-capture resolution differs from the requested one; before
     * the first bind resolutionInfo is null and nothing happens.
     */
    override fun setFeedbackModel(resolution: VideoQuality) {
        val cameraInfo = imageCapture.resolutionInfo

        // Если cameraInfo == null, то проверка пропускается
        if (cameraInfo != null) {
            val resolution = resolution.horizontalSize()

            if (cameraInfo.resolution.width != resolution.width || cameraInfo.resolution.height != resolution.height) {
                // Текущая камера
                val current = camera!!.cameraInfo

                // Проверяем поддержку разрешения
                val outputSize = chooseOutputSize(
                    current,
                    resolution
                )

                val finalSize = outputSize ?: VideoQuality.default.horizontalSize()

                // Устанавливаем состояние с учетом ориентации
                this.state = if (draft == Orientation.horizontal) {
                    CaptureSettings(finalSize, draft)
                } else {
                    // For a non-horizontal draft the chosen size is swapped, so 1920x1080 is
                    // stored as 1080x1920.
                    CaptureSettings(Size(finalSize.height, finalSize.width), draft)
                }

                camera!!.cameraInfo
                // The rebind builds a new ImageCapture from the updated state.
                start()
            }
        }
    }

    /**
     * If the active lens is not the default for the current facing, it switches back to the
     * default lens; on a back selector, entries with lensFacing 1 are matched, otherwise 0.
     */
    override fun reset() {
        val isDrafted = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) 1 else 0

        // Получаем модель текущей активной камеры
        val activeModel = cameraLeans.firstOrNull { it.isActive }
        val activeCameraId = activeModel?.cameraId

        // Получаем модель камеры по умолчанию для текущей активной
        val defaultModelForActive = cameraLeans.firstOrNull {
            it.lensFacing == isDrafted && it.cameraId == activeCameraId
        }

        val isUseOwnCamera = defaultModelForActive?.isDefault ?: false

        // Получаем модель камеры, которая должна быть по умолчанию
        val defaultOwnCameraId = if (!isUseOwnCamera) {
            cameraLeans.firstOrNull {
                it.lensFacing == isDrafted && it.isDefault
            }?.cameraId
        } else {
            null
        }

        // Переключаемся на камеру по умолчанию, если активная ею не является
        if (!isUseOwnCamera && defaultOwnCameraId != null) {
            // Setting the id makes the next bind keep the existing list and only move the active
            // flag.
            cameraId = defaultOwnCameraId
            start()
        }
    }

    /**
     * Turns the torch off and sets the photo flash mode to OFF.
     */
    override fun flush() {

        val camera = camera ?: return

        if (camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(false)
            flashMode = ImageCapture.FLASH_MODE_OFF
            torchOn = false
        }
    }

    /**
     * Each call queues another full rebind on the main thread once the provider is ready, and
     * turns on orientation tracking.
     */
    override fun start() {
        val future = ProcessCameraProvider.getInstance(_context)

        future.addListener(
            {
                bindUseCases(future)
            },
            ContextCompat.getMainExecutor(_context),
        )

        orientationListener.enable()
    }

    /**
     * Turns the torch off but sets the photo flash mode to ON.
     */
    override fun release() {
        val camera = camera ?: return

        if (camera.cameraInfo.hasFlashUnit()) {
            camera.cameraControl.enableTorch(false)
            flashMode = ImageCapture.FLASH_MODE_ON
            torchOn = false
        }
    }

    /**
     * Switches to the default front camera chosen by facing; nothing happens when that selector is
     * already in use.
     */
    override fun cancel() {
        if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
        } else {
            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            cameraId = null
            start()
        }
    }

    /**
     * Finds the lens entry whose id equals the explicitly chosen cameraId.
     */
    override fun getConfig(): CameraLeansModel? {
        return cameraLeans.firstOrNull { it.cameraId == cameraId }
    }


    /**
     * Takes a photo when still capture is bound; otherwise it switches to photo mode, rebinds, and
     * takes the photo once the camera opens.
     */
    override fun loadAttachment(filePath: String, cameraType: Int): Observable<CaptureResultModel> {
        // A subject that already has a subscriber, an error or a completion is replaced, so this
        // capture emits on a fresh one.
        if (databaseSubject.hasObservers() || databaseSubject.hasThrowable() || databaseSubject.hasCompleted()) {
            databaseSubject = StringSubject.create()
        }

        if (hardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || requestedCaptureMode == CaptureMode.photo) {

            val configNew = ImageCapture.OutputFileOptions.Builder(File(filePath)).build()
            this.imageCapture.flashMode = this.flashMode

            this.imageCapture.takePicture(configNew, ContextCompat.getMainExecutor(this._activity), object : ImageCapture.OnImageSavedCallback {

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The camera type is 0 for the default back selector and 1 otherwise.
                    val isDrafted = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) 0 else 1
                    val file = File(filePath)
                    val model = cameraLeans.firstOrNull { it.cameraId == cameraId }

                    val model1 = CaptureResultModel(
                        size = file.length(),
                        hash = DateFormatter.fileHash(file),
                        path = filePath,
                        cameraType = isDrafted,
                        zoom = model?.scale?.replace(",", ".")?.toFloat() ?: 1f,
                        leansType = if (isDrafted == 0) "main" else "front"
                    )

                    // The subject is read when the callback fires, so the result reaches whichever
                    // subject the field holds at that time.
                    databaseSubject.onNext(model1)
                    databaseSubject.onCompleted()
                }

                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                    databaseSubject.onError(exception)
                }
            },
            )

        } else if (requestedCaptureMode != CaptureMode.photo) {

            requestedCaptureMode = CaptureMode.photo
            // The nested call replaces the subject because the caller is already subscribed to it;
            // restoring the saved subject afterwards makes the delayed photo be emitted to that
            // caller.
            this._action = {
                val subject = databaseSubject
                loadAttachment(filePath, cameraType)
                databaseSubject = subject
                this._action = null
            }

            start()

        }
        // In the deferred case this subject stays silent until the camera opens and the photo is
        // saved.
        return databaseSubject.asObservable()
    }

    /**
     * Takes effect only at the next bind, when createImageCapture reads it.
     */
    override fun setState(imageConfig: CaptureSettings) {
        this.state = imageConfig
    }

    override fun getState(): CaptureSettings = state


    private enum class CaptureMode {
        photo,
        video,
    }

    /**
     * Affects the next createImageCapture and the next setFeedbackModel.
     */
    override fun setDraft(orientation: Orientation) {
        this.draft = orientation
    }

    /**
     * Subscribers get the latest published lens list right away.
     */
    override fun getItems(): Observable<List<CameraLeansModel>> = items

    /**
     * Отключает отслеживание ориентации устройства.
     */
    override fun stop() {
        orientationListener.disable()
    }

    /**
     * Останавливает фоновый executor.
     */
    override fun hide() {
        executor.shutdown()
    }

    /**
     * The completion runs on every OPEN camera state from the next bind onward.
     */
    override fun whenAllowed(completion: () -> Unit) {
        openCallback = completion
    }

    override fun setConfiguration(config: SchedulerProvider) {
        presenterConfiguration = config
    }
}
