/*
 * Shows a pager of banners with a tab-style page indicator and hides itself entirely when given no
 * banners. bind builds a BannerPagerAdapter from the list and the click callback and attaches it
 * to the content-wrapping pager. It then sets page margin, transformer and indicator on each call.
 */
package ru.bradavik.asko.ui.views.banners

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import banner.BannerPageTransformer
import banner.BannerPagerAdapter
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import app.model.BannerModel
import ru.calcul.resoleasing.R
import util.DimensionUtils

class CarouselView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Assigned only in the non-empty branch of bind. It is not read elsewhere in this class.
     */
    private lateinit var adapter: BannerPagerAdapter

    @BindView(R.id.pageIndicator)
    lateinit var pageIndicator: TabLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ContentWrapViewPager

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.carousel_view, this, true)
        ButterKnife.bind(this, view)

        // Lets children draw outside their own bounds instead of being clipped to them.
        clipChildren = false
        orientation = VERTICAL
    }

    fun bind(banners: List<BannerModel>, clickListener: (BannerModel) -> Unit) {
        if (banners.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            adapter = BannerPagerAdapter(banners, clickListener)
            viewPager.adapter = adapter
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them while swiping.
            viewPager.offscreenPageLimit = 3
            // Gap of 8 dp between pages, converted to pixels for the current screen density.
            viewPager.setPageMargin(DimensionUtils.dpToPx(context, 8))
            viewPager.setPageTransformer(false, BannerPageTransformer())

            // One banner hides the indicator; two or more link it to the pager so it shows one tab
            // per page and follows swipes.
            if (banners.size < 2) {
                pageIndicator.visibility = View.GONE
            } else {
                pageIndicator.visibility = View.VISIBLE
                pageIndicator.setupWithViewPager(viewPager)
            }
        }
    }
}
