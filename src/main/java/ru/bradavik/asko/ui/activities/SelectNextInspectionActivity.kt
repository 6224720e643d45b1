/*
 * Hosts SelectNextInspectionFragment for the inspection id in the launching intent and supplies
 * the toolbar menu around it. initialize creates the fragment and puts it in the container. The
 * menu tints every icon, always hides the call item and shows the multi-inspection item only when
 * multiInspection is true. Choosing that item calls openCurrentWithRoot on the fragment's
 * presenter. createIntent writes the same extra key that initialize reads.
 */
package ru.bradavik.asko.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import ui.base.BaseActivity
import butterknife.BindView
import app.util.IntentBuilder
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.fragments.SelectNextInspectionFragment

class SelectNextInspectionActivity: BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    private var multiInspection: Boolean = false
    private lateinit var selectNextInspectionFragment: SelectNextInspectionFragment

    override fun getLayoutId(): Int = R.layout.select_next_inspection_acitivty

    override fun initialize() {
        setupToolbar(mToolbar)
        enableBackButton()
        // A missing extra gives id 0.
        val inspectionId = intent.getLongExtra("extra_inspection_id", 0L)
        selectNextInspectionFragment = SelectNextInspectionFragment.newInstance(inspectionId)
        // replace swaps out any fragment already in the container, so only this one is shown
        // there.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, selectNextInspectionFragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.inspection_dynamic_menu, menu)
        menu?.let {
            // SRC_ATOP paints the color over the icon's opaque pixels only, which keeps the icon's
            // shape.
            it.children.forEach { item -> item.icon?.setColorFilter(resources.getColor(R.color.inspection_detail_call_to_sk), PorterDuff.Mode.SRC_ATOP) }
            it.findItem(R.id.structureIMultiInspectionItem).isVisible = multiInspection
            it.findItem(R.id.callToSKItem).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.structureIMultiInspectionItem -> {
                // Relies on initialize having already set the fragment, because the field is
                // lateinit.
                selectNextInspectionFragment.presenter.openCurrentWithRoot()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only stores the flag. The menu does not refresh here, so the item's visibility changes the
     * next time onCreateOptionsMenu runs.
     */
    fun setMultiInspection(multiInspection: Boolean) {
        this.multiInspection = multiInspection
    }

    companion object IntentFactory {
        fun createIntent(context: Context, inspectionId: Long): Intent {
            return IntentBuilder.build(context, SelectNextInspectionActivity::class.java, "extra_inspection_id" to inspectionId)
        }
    }
}
