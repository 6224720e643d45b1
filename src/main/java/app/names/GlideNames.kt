// Glide members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

fun RequestManager.G(): RequestBuilder<Bitmap> = asBitmap()
fun RequestManager.H(file: File?): RequestBuilder<Drawable> = load(file)
fun RequestManager.u(path: String?): RequestBuilder<Drawable> = load(path)
fun <T> RequestBuilder<T>.G0(): RequestBuilder<T> = dontTransform()
fun <T> RequestBuilder<T>.U(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)
fun <T> RequestBuilder<T>.u0(view: ImageView): ViewTarget<ImageView, T> = into(view)
