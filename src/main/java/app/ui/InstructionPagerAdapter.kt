/*
 * Pager adapter that shows one comment fragment per list item. Each fragment is built from the
 * shared instruction id and the item at its position, and the page count equals the list size.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.InstructionCommentModel
import ru.bradavik.asko.ui.views.InstructionCommentFragment

class InstructionPagerAdapter (fragmentManager: FragmentManager,
                               lifecycle: Lifecycle,
                               private val instructionId: Int,
                               private var items: List<InstructionCommentModel>): FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int  = items.size

    override fun createFragment(position: Int): Fragment = InstructionCommentFragment.factory.create(instructionId, items[position])


}
