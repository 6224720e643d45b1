// Picasso members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import java.io.File

fun Picasso.d(tag: Any) = cancelTag(tag)
fun Picasso.k(path: String?) = invalidate(path)
fun Picasso.l(resourceId: Int): RequestCreator = load(resourceId)
fun Picasso.n(file: File): RequestCreator = load(file)
fun Picasso.o(path: String?): RequestCreator = load(path)
fun Picasso.Builder.a(): Picasso = build()
fun Picasso.Builder.b(downloader: Downloader): Picasso.Builder = downloader(downloader)
fun RequestCreator.g(target: Target) = into(target)
fun RequestCreator.h(target: ImageView) = into(target)
fun RequestCreator.i(target: ImageView, callback: Callback?) = into(target, callback)
fun RequestCreator.k(targetWidth: Int, targetHeight: Int): RequestCreator = resize(targetWidth, targetHeight)
fun RequestCreator.l(tag: Any): RequestCreator = tag(tag)
