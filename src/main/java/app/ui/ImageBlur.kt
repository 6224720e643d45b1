/*
 * Produces a blurred, downscaled copy of a bitmap. The image is converted to ARGB_8888 if needed,
 * shrunk to a tenth of each side, and blurred by the RenderScript intrinsic; every RenderScript
 * object is destroyed before the result is returned.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object ImageBlur {

    fun blur(context: Context?, image: Bitmap): Bitmap {
        val BITMAP_SCALE = 0.1f
        // Example: a 1080x720 image becomes 108x72, and the returned bitmap keeps this reduced
        // size.
        val width = Math.round(image.width * BITMAP_SCALE)
        val height = Math.round(image.height * BITMAP_SCALE)
        val input = if (image.config != Bitmap.Config.ARGB_8888) image.copy(Bitmap.Config.ARGB_8888, true) else image
        val inputBitmap = Bitmap.createScaledBitmap(input, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)
        // U8_4 matches the four 8-bit channels of ARGB_8888, which is why the input is converted
        // to that config first.
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        val allocationIn = Allocation.createFromBitmap(rs, inputBitmap)
        val allocationOut = Allocation.createFromBitmap(rs, outputBitmap)

        blurScript.setRadius(3.5f)
        blurScript.setInput(allocationIn)
        blurScript.forEach(allocationOut)

        allocationOut.copyTo(outputBitmap)
        allocationIn.destroy()
        allocationOut.destroy()
        blurScript.destroy()
        rs.destroy()
        return outputBitmap
    }
}
