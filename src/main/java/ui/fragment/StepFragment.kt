/*
 * Base for step screens that lets subclasses toggle the host's loading state when the host is a
 * NewInspectionActivity; with any other host both calls do nothing. Subclasses must handle
 * onRepeatClick.
 */
package ui.fragment

import app.navigation.BaseNavigator
import app.presenter.BasePresenter
import app.scan.ui.BaseView
import ru.bradavik.asko.ui.activities.NewInspectionActivity

abstract class StepFragment<P: BasePresenter<V, R>, R: BaseNavigator, V: BaseView> : MvpFragment<P, R, V>() {

    abstract fun onRepeatClick()

    fun hideDocumentLoading() {
        val activity = getBaseActivity()
        if (activity is NewInspectionActivity) {
            activity.showContent()
        }
    }

    fun refreshDocuments() {
        val activity = getBaseActivity()
        if (activity is NewInspectionActivity) {
            activity.showProgress()
        }
    }
}
