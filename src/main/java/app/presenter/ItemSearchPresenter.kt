/*
 * Lists models with a search box. Picking one stores its id as brandId, clears serviceModel,
 * resets model, generation and year to 0, then finishes. Each text change filters the loaded
 * models by title.
 */
package app.presenter

import app.filter.SchedulerProvider
import app.model.NewInspectionRequestModel
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.Observable
import java.util.Locale
import app.names.*

class ItemSearchPresenter(private val requestModel2: NewInspectionRequestModel,
                          private val presenterConfig: SchedulerProvider
) : ModelListPresenter(requestModel2) {

    override fun onStart() {

        super.onStart()
        view.showSearch()
    }

    public override fun selectModel(id: Long) {
        requestModel2.objectRequestModel.autoParams.brandId = id
        requestModel2.serviceModel = null
        val params = requestModel2.objectRequestModel.autoParams
        params.modelId = 0
        params.generationId = 0
        params.year = 0
        router.finish()
    }

    override fun onTextChanged(textChangeEvents: Observable<TextViewTextChangeEvent>) {
        // The stream is passed to the parent's handler before this subscription is added to it.
        super.onTextChanged(textChangeEvents)
        val disposable = textChangeEvents
                .map { it.text().toString() }
                .map {
                    // Matching is a case-insensitive substring test using the default locale, so
                    // "au" matches a title "Audi", and an empty query matches every model.
                    models.values.filter { model ->
                        model.title.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault()), false)
                    }
                }
                .subscribe({ car -> view.updateList(car) }) { e -> e.printStackTrace() }
        addSubscription(disposable)
    }
}
