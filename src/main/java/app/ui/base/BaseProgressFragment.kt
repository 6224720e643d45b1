/*
 * Lets subclasses show or hide the RelativeLayout with id ViewIds.progressLayout; both calls do
 * nothing when the view is not yet created or lacks that layout.
 */
package app.ui.base

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import imaging.opencv.hide
import imaging.opencv.show
import res.ViewIds

abstract class BaseProgressFragment : Fragment() {

    fun showProgress() {
        view?.findViewById<RelativeLayout>(ViewIds.progressLayout)?.let {
            it.show()
        }
    }

    fun hideProgress() {
        view?.findViewById<RelativeLayout>(ViewIds.progressLayout)?.let {
            it.hide()
        }
    }
}
