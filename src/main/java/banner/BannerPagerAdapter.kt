/*
 * Gives a ViewPager one BannerView per banner model, each bound to the click callback, and removes
 * that view when the pager destroys the page. Each page's key object is the view itself. When the
 * container is a ContentWrapViewPager, the adapter passes it the newly primary view.
 */
package banner

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.BannerModel
import ru.bradavik.asko.ui.views.banners.BannerView
import ru.bradavik.asko.ui.views.banners.ContentWrapViewPager

class BannerPagerAdapter(
    private val banners: List<BannerModel>,
    private var onClickListener: ((BannerModel) -> Unit)
) : PagerAdapter() {

    /**
     * Starts at -1 so the first primary page always counts as a change.
     */
    private var selectedPosition = -1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val newBanner = banners[position]

        val view =  BannerView(container.context).apply {
            bind(newBanner, onClickListener)
        }

        container.addView(view)

        return view
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)

        (container as? ContentWrapViewPager)?.let {
            // setPrimaryItem repeats for the same page, so the view is passed on only when the
            // position differs.
            if (position != selectedPosition) {
                selectedPosition = position
                it.setCurrentView(`object` as View)
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return banners.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
