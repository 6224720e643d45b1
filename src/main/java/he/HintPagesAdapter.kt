/*
 * Feeds a ViewPager2 with one HintImageFragment per picture address, passing the address under
 * extra_image_url. The page count is the list's size, so an empty list shows no pages.
 */
package he

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fragmentargs.withArguments
import ru.bradavik.asko.ui.fragments.HintImageFragment

/**
 * The step's example pictures, one HintImageFragment per picture address.
 */
class HintPagesAdapter(private val pages: List<String>, activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment =
        HintImageFragment().withArguments("extra_image_url" to pages[position])
}
