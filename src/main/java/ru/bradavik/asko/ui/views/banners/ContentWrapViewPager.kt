/*
 * ViewPager whose height follows the page passed to setCurrentView, with a floor of 160 dp,
 * whenever its parent allows an AT_MOST or UNSPECIFIED height. setCurrentView stores the page and
 * requests layout so onMeasure measures again with it. An EXACTLY height spec is passed through
 * unchanged.
 */
package ru.bradavik.asko.ui.views.banners

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import util.DimensionUtils

class ContentWrapViewPager constructor(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * A dp count; it is converted to pixels on the next line.
     */
    private val minWidth = 160
    private val minHeight: Int = DimensionUtils.dpToPx(context, minWidth)

    private lateinit var currentView: View

    fun setCurrentView(view: View) {
        this.currentView = view
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mHeightMeasureSpec = heightMeasureSpec
        val mode = MeasureSpec.getMode(mHeightMeasureSpec)

        // Wrap the height to the current page's content, but never below minHeight
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            try {
                // The page's width spec comes from the pager's width spec minus its horizontal
                // padding. Its height is unspecified, so it reports its natural height.
                val height = currentView.run {
                    measure(
                        getChildMeasureSpec(
                            widthMeasureSpec,
                            this@ContentWrapViewPager.paddingLeft + this@ContentWrapViewPager.paddingRight,
                            layoutParams.width
                        ),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )

                    // For example, a page 120 px tall at density 2 is raised to minHeight 320 px.
                    // With 8 px top and bottom padding, the spec becomes EXACTLY 336.
                    measuredHeight
                }.run { if (this < minHeight) minHeight else this }

                mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + paddingBottom + paddingTop,
                    MeasureSpec.EXACTLY
                )
            } catch (e: Exception) {
                // Reached when currentView has not been set yet; the original height spec is then
                // used.
                Log.e(ContentWrapViewPager::class.simpleName, ": ${e.message}")
            }
        }

        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec)
    }
}
