/*
 * Finishing this screen hides the soft keyboard if any view has focus. It then asks the
 * NavigationFragment in R.id.container to act as if the my inspections entry was clicked, rather
 * than finishing the activity.
 */
package app.navigation

import android.content.Context
import android.view.inputmethod.InputMethodManager
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.fragments.NavigationFragment
import ui.base.BaseActivity

class MyInspectionsNavigator(activity: BaseActivity) : SimpleNavigator2(activity) {

    override fun finishScreen() {
        activity.currentFocus?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        (activity.supportFragmentManager.findFragmentById(R.id.container) as? NavigationFragment)
            ?.onMyInspectionLayoutClick()
    }
}
