/*
 * Horizontal ViewPager2 slider of instruction comment pages with a TabLayout page indicator. The
 * constructor reads an indicator style attribute (0 or 1), inflates the matching tab layout into
 * tabsContainer and tints its selected indicator. setupPages then builds an
 * InstructionPagerAdapter with that same style, links the indicator to the pager and hides the
 * indicator for a single page. setupPages relies on pageIndicator, so it only works once the style
 * has picked one of the two layouts.
 */
package ru.bradavik.asko.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.model.InstructionCommentModel
import app.ui.InstructionPagerAdapter
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.calcul.resoleasing.R

class InstructionCommentSliderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager2

    @BindView(R.id.tabsContainer)
    lateinit var tabsContainer: LinearLayout

    private lateinit var pageIndicator: TabLayout

    private var indicatorStyle = 0

    init {
        // With this as parent, inflate attaches the layout and returns this view, so binding
        // covers the whole slider.
        ButterKnife.bind(this, inflate(context, R.layout.instruction_comment_slider_view, this))

        val styledAttributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InstructionCommentSliderView,
            0, 0
        )
        // A failed read leaves indicatorStyle at 0; recycle in finally releases the TypedArray
        // either way.
        try {
            indicatorStyle = styledAttributes.getInteger(
                0,
                0
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            styledAttributes.recycle()
        }

        // Only styles 0 and 1 assign pageIndicator; any other value leaves it unset and setupPages
        // would fail when reading it.
        when (indicatorStyle) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.instruction_comment_slider_tabs_fixing_layout,
                    null,
                    false
                )
                pageIndicator = view.findViewById(R.id.pageIndicator)
                pageIndicator.setSelectedTabIndicatorColor(resources.getColor(R.color.instruction_comment_slider_fixing_selected_indicator))
                tabsContainer.addView(view)
            }

            1 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.instruction_comment_slider_tabs_help_layout,
                    null,
                    false
                )
                pageIndicator = view.findViewById(R.id.pageIndicator)
                pageIndicator.setSelectedTabIndicatorColor(resources.getColor(R.color.instruction_comment_slider_help_selected_indicator))
                tabsContainer.addView(view)
            }
        }
    }

    /**
     * Tabs are left without text or icon, so the indicator shows only position.
     */
    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
    }

    fun setupPages(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        instructionCommentModels: List<InstructionCommentModel>
    ) {
        val pagerAdapter = InstructionPagerAdapter(
            fragmentManager,
            lifecycle,
            indicatorStyle,
            instructionCommentModels
        )
        // The adapter must be in place before TabLayoutMediator.attach, which needs it to create
        // one tab per page.
        viewPager.adapter = pagerAdapter
        viewPager.setCurrentItem(0)

        TabLayoutMediator(pageIndicator, viewPager, this::onTabConfigured).attach()

        // One page: swiping is turned off and the indicator hidden; an empty list falls to the
        // else branch and keeps them on.
        if (instructionCommentModels.size == 1) {
            viewPager.isUserInputEnabled = false
            pageIndicator.visibility = View.GONE
        } else {
            viewPager.isUserInputEnabled = true
            pageIndicator.visibility = View.VISIBLE
        }
    }

    companion object SliderCompanion

}
