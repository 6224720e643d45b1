/*
 * Shows the sub-items of the stored device info as a list and dials the phone number of whichever
 * item the user taps.
 */
package app.presenter

import app.model.CallSupportItem
import app.navigation.EmptyNavigator
import app.scan.ui.ChooserView
import app.session.SessionManager

class ChooserPresenter(private val appState: SessionManager) :
    BasePresenter<ChooserView, EmptyNavigator>() {
    /**
     * Kept in step with the view's list, so a tapped index maps to the same item.
     */
    private var items: List<CallSupportItem>

    init {
        items = emptyList()
    }

    override fun onStart() {
        super.onStart()
        val model = appState.getDeviceInfo()
        if (model != null) {
            items = model.sublist
            view.setItems(model.sublist)
        }
    }

    fun onItemClick(index: Int) {
        router.dialPhone(items.get(index).getPhone())
    }
}
