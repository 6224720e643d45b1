/*
 * Loads images into ImageViews through a shared Picasso instance backed by an OkHttp disk cache,
 * with Glide used for GIFs, circular images and placeholder loads. It also renders the first page
 * of a PDF, or a video frame, into a bitmap. Several Picasso loaders deliver into an anonymous
 * Target stored in targets under a path-plus-timestamp key, and that target removes its own entry
 * in its success or failure callback. Several loaders can also fill a secondary view with a
 * blurred copy of the same bitmap made by ImageBlur. PDF rendering runs inside an Rx Observable on
 * the caller's schedulers, while the video frame is read synchronously on the calling thread.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.view.WindowManager
import android.widget.ImageView
import app.ui.ImageBlur
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.shockwave.pdfium.PdfiumCore
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.Date
import ru.calcul.resoleasing.R
import rx.Observable
import rx.Subscriber
import rx.Subscription
import app.names.*

class PhotoLoader(private val context: Context) {

    /**
     * Keeps each pending target until its success or failure callback removes it.
     */
    private val targets = mutableMapOf<String, Target>()
    private val picasso: Picasso
    // Screen width in pixels at construction time, used by loadImage when resizeToScreen is set.
    val screenWidth: Int

    init {
        val size = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(size)
        screenWidth = size.x

        // The cache size limit is Long.MAX_VALUE, so in effect the picasso-cache directory has no
        // size bound.
        val client = OkHttpClient.Builder()
                .cache(Cache(createCacheDirectory(context), Long.MAX_VALUE))
                .build()

        picasso = Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .build()
    }

    companion object {
        /**
         * Returns the picasso-cache directory under the app cache directory, whether it already
         * existed or was just created.
         */
        private fun createCacheDirectory(context: Context): File {
            val directory = File(context.applicationContext.cacheDir, "picasso-cache")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            return directory
        }
    }

    // Renders page 0 of the PDF at path into an ARGB_8888 bitmap sized from the page's point size.
    // It emits that bitmap once and then completes, or calls onError on any exception.
    private fun renderPdfPage(path: String, limitWidth: Boolean, maxWidth: Int, emitter: Subscriber<in Bitmap>) {
        val pdf = PdfiumCore(context)
        // release holds the cleanup for whatever has been opened so far, so the catch block closes
        // only what exists: first the descriptor, then the document plus the descriptor.
        var release: (() -> Unit)? = null
        try {
            val file = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            release = { file.close() }
            val document = pdf.newDocument(file)
            release = { pdf.closeDocument(document); file.close() }

            pdf.openPage(document, 0)
            var bitmapWidth = pdf.getPageWidthPoint(document, 0)
            var bitmapHeight = pdf.getPageHeightPoint(document, 0)

            // Both sides are scaled by the same factor to keep the aspect ratio: a 600x800 page
            // with maxWidth 300 gives k = 2 and a 300x400 bitmap. Pages no wider than maxWidth
            // keep their size.
            if (limitWidth && bitmapWidth > maxWidth) {
                val k = bitmapWidth / maxWidth.toFloat()
                bitmapHeight = (bitmapHeight / k).toInt()
                bitmapWidth = (bitmapWidth / k).toInt()
            }

            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            pdf.renderPageBitmap(document, bitmap, 0, 0, 0, bitmapWidth, bitmapHeight)

            emitter.onNext(bitmap)

            // Cleared before closing, so an exception from here on does not run the cleanup again
            // in the catch block.
            release = null
            pdf.closeDocument(document)
            emitter.onCompleted()
        } catch (e: Exception) {
            // Cleanup errors are swallowed so that the original exception e is the one delivered
            // to the subscriber.
            try {
                release?.invoke()
            } catch (ignored: Exception) {
            }
            emitter.onError(e)
        }
    }

    // The blurred copy goes to secondaryView first, then the sharp bitmap goes to imageView; with
    // no secondary view only imageView is set.
    private fun applyBitmap(secondaryView: ImageView?, imageView: ImageView, bitmap: Bitmap) {
        secondaryView?.setImageBitmap(ImageBlur.blur(context, bitmap))
        imageView.setImageBitmap(bitmap)
    }

    private fun showFallbackImage(image: ImageView, e: Throwable) {
        image.setImageBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.ic_no_photo))
    }

    // ===== Image Loading =====
    private fun isLocal2(path: String) = !path.startsWith("http")

    // Loads a local file through Picasso at high priority into a stored Target. A resizeWidth of 0
    // or less keeps the original size, and tag lets cancelTag stop the request. On failure neither
    // view is changed.
    fun loadFile(path: String?, imageView: ImageView, tag: String?, secondaryImage: ImageView?, resizeWidth: Int) {
        val creator = picasso.load(File(path))
        // Height 0 lets Picasso derive the height from the aspect ratio.
        if (resizeWidth > 0) {
            creator.resize(resizeWidth, 0)
        }
        tag?.let {
            creator.tag(it)
        }

        // Appending the current millisecond time keeps keys distinct when one path is loaded
        // repeatedly, e.g. "/a.jpg" at time 42 gives "/a.jpg42".
        val key = path + Date().time
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                targets.remove(key)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                    secondaryImage?.setImageBitmap(ImageBlur.blur(context, bitmap))
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                targets.remove(key)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }

        // Picasso holds a Target only weakly, so this map entry is what keeps the anonymous target
        // alive until a callback removes it.
        targets[key] = target
        creator.priority(Picasso.Priority.HIGH).into(target)
    }

    // Uses Glide rather than Picasso and crops the image to a circle.
    fun loadUrl(url: String, imageView: ImageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }


    // Downloads into the Picasso caches at low priority without displaying anything.
    fun prefetch(path: String?) = picasso.load(path).priority(Picasso.Priority.LOW).fetch()

    // Does the same low-priority fetch, then reports the outcome through onSuccess, or through
    // onFailed with Picasso's exception.
    fun prefetchWithCallbacks(url: String, onSuccess: () -> Unit, onFailed: (Exception) -> Unit) {
        picasso.load(url).priority(Picasso.Priority.LOW).fetch(object : Callback {
            override fun onError(e: Exception) =
                    onFailed(e)

            override fun onSuccess() =
                    onSuccess.invoke()
        })
    }

    // Renders on presenterConfiguration's subscribe thread and applies the result on its observe
    // thread; any error shows ic_no_photo. The caller owns the returned Subscription and can
    // unsubscribe to drop the result.
    fun loadPdfPage(path: String, imageView: ImageView,
                    presenterConfiguration: app.filter.SchedulerProvider,
                    limitWidth: Boolean = false,
                    maxWidth: Int = 300,
                    secondaryView: ImageView? = null): Subscription {
        val subscription = createPdfObservable(path, limitWidth, maxWidth)
                .subscribeOn(presenterConfiguration.subscribeThread)
                .observeOn(presenterConfiguration.observeThread)
                .subscribe(
                        { bitmap -> applyBitmap(secondaryView, imageView, bitmap) },
                        { e: Throwable -> showFallbackImage(imageView, e) }
                )
        return subscription
    }

    // Each subscription runs renderPdfPage anew, so the file is opened and rendered once per
    // subscriber.
    private fun createPdfObservable(path: String, limitWidth: Boolean, maxWidth: Int): Observable<Bitmap> =
            Observable.create { subscriber -> renderPdfPage(path, limitWidth, maxWidth, subscriber) }

    // Takes the frame at 1 microsecond, which is the start of the video, and blocks the calling
    // thread while the retriever reads the source.
    fun loadVideoFrame(path: String,
                       imageView: ImageView,
                       secondaryView: ImageView? = null) {
        // An empty path returns without touching either view.
        if (path.isEmpty()) return

        val retriever = MediaMetadataRetriever()
        // Any exception from setDataSource or from frame extraction falls back to ic_no_photo, and
        // the finally block releases the retriever either way.
        val bitmap = try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(1)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_no_photo)
        } finally {
            retriever.release()
        }

        imageView.setImageBitmap(bitmap)
        // getFrameAtTime can return null; then imageView is cleared and no blur is attempted. Blur
        // failures are only logged.
        bitmap?.let {
            try {
                secondaryView?.setImageBitmap(ImageBlur.blur(context, bitmap))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The returned target is the same instance kept in targets until success or failure. onFail
     * runs on failure, after that entry is removed.
     */
    fun loadBitmap(url: String, onSuccess: (bitmap: Bitmap) -> Unit, onFail: (() -> Unit)? = null): Target {
        // The key is built as in loadFile, from the url plus the current millisecond time.
        val key = url + Date().time

        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                targets.remove(key)
                if (bitmap != null)
                    onSuccess(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                targets.remove(key)
                onFail?.also { it() }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        targets[key] = target

        // Strings starting with http are loaded as URLs, and anything else as a local file path.
        if (url.startsWith("http")) {
            picasso.load(url).into(target)
        } else {
            picasso.load(File(url)).into(target)
        }
        return target
    }

    // Loads a drawable resource straight into imageView, with no target or callbacks.
    fun loadResource(resourceId: Int, imageView: ImageView) =
            picasso.load(resourceId).into(imageView)

    // Glide shows placeholderResId until the file loads.
    fun loadFileWithPlaceholder(file: File?, imageView: ImageView, placeholderResId: Int) {
        Glide.with(context)
                .load(file)
                .placeholder(placeholderResId)
                .into(imageView)
    }

    // Picks URL or file as loadBitmap does, but here Picasso sets imageView itself and the
    // callbacks only signal the outcome; the exception is not passed to onFailed.
    fun loadWithCallbacks(url: String, imageView: ImageView, onSuccess: () -> Unit, onFailed: () -> Unit) {
        if (url.startsWith("http")) {
            picasso.load(url).into(imageView, object : Callback {
                override fun onError(e: Exception) = onFailed()

                override fun onSuccess() = onSuccess.invoke()
            })
        } else {
            picasso.load(File(url)).into(imageView, object : Callback {
                override fun onError(e: Exception) = onFailed()

                override fun onSuccess() = onSuccess.invoke()
            })
        }
    }

    // Non-GIF paths go through Picasso into a stored target that sets imageView and, optionally, a
    // blurred secondaryImage. GIF paths load into imageView through Glide, and when secondaryImage
    // is set a separate Picasso load makes the blurred copy. isLocal2 treats any path not starting
    // with http as a file.
    fun loadImage(path: String?, imageView: ImageView, bitmapOnly: Boolean = false, secondaryImage: ImageView? = null, resizeToScreen: Boolean = false) {
        // A null path returns without changing either view.
        path ?: return

        val key = path + Date().time
        // endsWith is case-sensitive, so only a lowercase .gif suffix selects the Glide branch.
        if (!path.endsWith(".gif")) {
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    targets.remove(key)
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)

                        secondaryImage?.also {
                            ImageBlur.blur(context, bitmap).also { image ->
                                it.setImageBitmap(image)
                            }
                        }
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    targets.remove(key)
                    e?.printStackTrace()
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }
            // With resizeToScreen, the width is scaled to screenWidth and the height follows the
            // aspect ratio.
            targets[key] = target

            (if (isLocal2(path)) picasso.load(File(path)) else picasso.load(path))
                    .also { if (resizeToScreen) it.resize(screenWidth, 0) }
                    .into(target)
        } else {
            // Glide loads the GIF with the ic_photo_h placeholder and Glide's automatic disk cache
            // strategy.
            Glide.with(context).also {
                if (bitmapOnly) it.asBitmap()
            }.let { // Creating request
                if (isLocal2(path)) it.load(File(path)) else it.load(path)
            }.also {
                // When bitmapOnly is false, dontTransform leaves the loaded image untransformed.
                if (!bitmapOnly) it.dontTransform()
            }.placeholder(R.drawable.ic_photo_h)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)

            // The blurred secondary image comes from its own Picasso load of the same path, stored
            // under this call's key.
            if (secondaryImage != null) {
                val target = object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        targets.remove(key)
                        if (bitmap != null) {
                            ImageBlur.blur(context, bitmap).also {
                                secondaryImage.setImageBitmap(it)
                            }
                        }
                    }

                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { targets.remove(key) }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }
                targets[key] = target

                (if (isLocal2(path)) picasso.load(File(path)) else picasso.load(path))
                        .also { if (resizeToScreen) it.resize(screenWidth, 0) }
                        .into(target)
            }
        }
    }

    // Cancels every pending Picasso request carrying tag, such as those started by loadFile with a
    // tag.
    fun cancelTag(tag: String) =
            picasso.cancelTag(tag)

    // Drops path from Picasso's memory cache, so the next load does not reuse the bitmap held
    // there.
    fun invalidate(path: String?) =
            picasso.invalidate(path)
}
