// com.squareup.picasso.Target under the name the first commit calls it by; its members hand on to b, c and a.
package a9

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

interface d0_2 : Target {
    fun b(bitmap: Bitmap?, from: Picasso.LoadedFrom?)

    fun c(e: Exception?, errorDrawable: Drawable?)

    fun a(placeHolderDrawable: Drawable?)

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) = b(bitmap, from)

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) = c(e, errorDrawable)

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = a(placeHolderDrawable)
}
