/*
 * Zooms ViewPager pages by their offset from the centre: the centred page is at full size,
 * neighbours shrink linearly to minScale, and pages more than one page away stay at minScale. The
 * horizontal pivot slides with the offset, so a shrinking page scales toward the side facing the
 * current page.
 */
package banner

import android.view.View
import androidx.viewpager.widget.ViewPager

class BannerPageTransformer : ViewPager.PageTransformer {

    private var minScale = 0.95f
    private val pivotRatio = 0.5f

    override fun transformPage(page: View, position: Float) {
        val w = page.width

        page.pivotY = (page.height / 2).toFloat()
        page.pivotX = (w / 2).toFloat()

        page.apply {
            when {
                position < -1 -> {
                    scaleX = minScale
                    scaleY = minScale
                    pivotX = w.toFloat()
                }

                position <= 1 -> {
                    if (position < 0) {
                        // At position -0.5 the scale is 0.5 × 0.05 + 0.95 = 0.975, and the pivot
                        // below sits at 0.75 of the width.
                        val scaleFactor = (1 + position) * (1 - minScale) + minScale
                        scaleX = scaleFactor
                        scaleY = scaleFactor

                        pivotX = w * (pivotRatio + (-position * pivotRatio))

                    } else {
                        val scaleFactor = (1 - position) * (1 - minScale) + minScale
                        scaleX = scaleFactor
                        scaleY = scaleFactor

                        pivotX = w * ((1 - position) * pivotRatio)
                    }

                }

                else -> {
                    pivotX = 0f
                    scaleX = minScale
                    scaleY = minScale
                }
            }

        }
    }

    companion object

}
