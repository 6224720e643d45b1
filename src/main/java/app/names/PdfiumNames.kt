// PdfiumCore members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

fun PdfiumCore.a(document: PdfDocument) = closeDocument(document)
fun PdfiumCore.f(document: PdfDocument, pageIndex: Int): Int = getPageHeightPoint(document, pageIndex)
fun PdfiumCore.h(document: PdfDocument, pageIndex: Int): Int = getPageWidthPoint(document, pageIndex)
fun PdfiumCore.j(fd: ParcelFileDescriptor): PdfDocument = newDocument(fd)
fun PdfiumCore.m(document: PdfDocument, pageIndex: Int): Long = openPage(document, pageIndex)
fun PdfiumCore.o(document: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int, sizeX: Int, sizeY: Int) =
    renderPageBitmap(document, bitmap, pageIndex, startX, startY, sizeX, sizeY)
