/*
 * Base presenter for choosing one entry from a map of models keyed by id. Subclasses fill models
 * and selectedId before onStart and implement selectModel.
 */
package app.presenter

import app.navigation.CloseNavigator
import app.scan.ui.ModelListView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent as TextChangeEvent
import app.model.ItemInfo
import app.model.NewInspectionRequestModel
import rx.Observable

abstract class ModelListPresenter(private val requestModel: NewInspectionRequestModel) : BasePresenter<ModelListView, CloseNavigator>() {
    var selectedId: Long = 0
    var models: Map<Long, ItemInfo> = emptyMap()

    override fun onStart() {
        view.hideSearch()
        // The keys and the copied values come from the same map, so this index points at the
        // selected entry; it is -1 when selectedId is absent.
        val index = models.keys.indexOf(selectedId)
        val v = ArrayList<ItemInfo>()
        v.addAll(models.values)
        view.showList(selectedId, v, index)
    }

    abstract fun selectModel(id: Long)

    open fun onTextChanged(textChangeEvents: Observable<TextChangeEvent>) {}
}
