// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (the library is not served):
// renders every page with the framework's PdfRenderer into a scrolling column of images.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File
import java.io.InputStream

class PDFView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun fromFile(file: File) = Configurator { file }

    /** The stream is copied to a cache file first: PdfRenderer reads from a file. */
    fun fromStream(stream: InputStream?) = Configurator {
        File.createTempFile("pdfview", ".pdf", context.cacheDir).also { file ->
            stream?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    inner class Configurator(private val source: () -> File) {
        /**
         * load here renders every page at once on the calling thread into full-width bitmaps,
         * unlike the library, which decodes the document in the background and draws pages as they
         * scroll into view.
         */
        fun load() {
            pages.removeAllViews()
            val width = if (width > 0) width else resources.displayMetrics.widthPixels
            ParcelFileDescriptor.open(source(), ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val height = (width.toLong() * page.height / maxOf(1, page.width)).toInt()
                            val bitmap = Bitmap.createBitmap(width, maxOf(1, height), Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply {
                                adjustViewBounds = true
                                setImageBitmap(bitmap)
                            })
                        }
                    }
                }
            }
        }
    }
}
