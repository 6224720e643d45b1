/*
 * Supplies ViewPager pages from either an array of titles or a list of MediaFileModel, and titles
 * win when both are given.
 */
package app.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.model.MediaFileModel
import ru.bradavik.asko.ui.fragments.GalleryItemFragment
import ru.bradavik.asko.ui.fragments.GalleryPdfFragment

class GalleryPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String>? = null,
    private val items: List<MediaFileModel>? = null,
) : FragmentStatePagerAdapter(fm) {

    /**
     * With both null the count is 0, so the pager never calls getItem, which forces items with !!.
     */
    private fun countItems() = when {
        titles != null -> titles.size
        items != null -> items.size
        else -> 0
    }

    override fun getItem(position: Int): Fragment = when {
        titles != null -> GalleryItemFragment.newInstance(titles[position])
        else -> {
            val item = items!![position]
            // Items whose stepType equals the factory's pdfType open in GalleryPdfFragment; all
            // others use GalleryItemFragment.
            if (item.stepType == MediaFileModel.factory.pdfType)
                GalleryPdfFragment.newInstance(item)
            else GalleryItemFragment.newModelInstance(item)
        }
    }

    override fun getCount() = countItems()

}
