// Glide members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

fun RequestManager.G(): RequestBuilder<Bitmap> = asBitmap()
fun RequestManager.H(file: File?): RequestBuilder<Drawable> = load(file)
fun RequestManager.u(path: String?): RequestBuilder<Drawable> = load(path)
fun <T> RequestBuilder<T>.G0(): RequestBuilder<T> = dontTransform()
fun <T> RequestBuilder<T>.U(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)
fun <T> RequestBuilder<T>.u0(view: ImageView): ViewTarget<ImageView, T> = into(view)
fun <T> RequestBuilder<T>.f0(transformation: Transformation<Bitmap>): RequestBuilder<T> = transform(transformation)
fun <T> RequestBuilder<T>.X0(vararg transformations: Transformation<Bitmap>): RequestBuilder<T> = transform(*transformations)
fun <Model, Data> Registry.r(modelClass: Class<Model>, dataClass: Class<Data>, factory: ModelLoaderFactory<out Model, out Data>): Registry = replace(modelClass, dataClass, factory)

/** The generated GlideApp (ve.d_2) under the name the first commit calls it by. */
object GlideNames {
    fun a(context: Context): RequestManager = Glide.with(context)
}
