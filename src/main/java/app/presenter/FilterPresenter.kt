/*
 * Drives a filter dialog backed by a shared FilterRequest. onStart loads a FilterModel, keeps its
 * statuses as an ordered list and renders the current request. Each picker (brand, model, name,
 * start and end date, year) opens through the router, writes its result into the request and
 * re-renders. Brand and model picks also clear the fields below them. Status checks change the
 * request's status ids directly by list position, and clearFilter resets the whole request before
 * closing.
 */
package app.presenter

import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.FilterPresenter as FilterInteractor
import app.model.FilterModel
import app.model.StatusModel
import app.model.request.FilterRequest
import app.navigation.DialogNavigator
import app.scan.ui.FilterView
import app.util.DateFormatter

/**
 * презентер для фильтров - не nullable
 * если пусто - показываем, ничего не выбрано
 */
class FilterPresenter(
    private val filterInteractor: FilterInteractor,
    private val presenterConfig: SchedulerProvider,
    private val stringResources: ResourceStrings,
    private val filterRequest: FilterRequest
) : BasePresenter<FilterView, DialogNavigator>() {

    /**
     * Set only when a load succeeds. openBrandDialog and openModelDialog read it directly, and
     * every picker's callback re-renders with it, so none of them may run before loadFilter has
     * succeeded.
     */
    private lateinit var filterModel: FilterModel

    /**
     * The order follows statusMap.values. The positions given to addItem and removeItem index into
     * this list, so it must match the order passed to showStatuses.
     */
    private var items: List<StatusModel> = emptyList()

    override fun onStart() {
        loadFilter()
    }

    fun loadFilter() {
        view.showProgress()
        val disposable = filterInteractor.loadFilter()
            .observeOn(presenterConfig.observeThread)
            .subscribe({ result ->
                filterModel = result
                items = result.statusMap.values.toList()
                // showContent is called on both outcomes to leave the progress state; on error a
                // network error is shown on top.
                view.showContent()
                view.showStatuses(items, filterRequest.getStatusIds())
                renderFilter(result, filterRequest)
            }) { error ->
                error.printStackTrace()
                view.showContent()
                view.showNetworkError()
            }
        addSubscription(disposable)
    }

    fun openBrandDialog() {

        val brandId = filterRequest.auto.brandId
        val disposable = router.showCarPicker(brandId, filterModel.getCars())
            .observeOn(presenterConfig.observeThread)
            .subscribe { item ->
                filterRequest.auto.brandId = item.carId
                // A new brand makes the old model and year meaningless, so both go to 0. After
                // re-rendering, the year layout stays hidden until a model is picked again.
                filterRequest.auto.modelId = 0
                filterRequest.auto.startYear = 0
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun openModelDialog() {

        val model2 = filterRequest.auto

        // With no brand chosen, or a brandId missing from the loaded cars, the model picker does
        // not open.
        val car = filterModel.getCars()[model2.brandId] ?: return

        val modelId = model2.modelId
        val disposable = router.showAutoModelPicker(modelId, car.models)
            .observeOn(presenterConfig.observeThread)
            .subscribe ( {
                filterRequest.auto.modelId = it.timestamp
                // Changing the model resets the year for the same reason a brand change does.
                filterRequest.auto.startYear = 0
                renderFilter(filterModel, filterRequest)
            })
        addSubscription(disposable)
    }

    fun openNameDialog() {
        val disposable = router.showOwnerNameInput(filterRequest.fio)
            .observeOn(presenterConfig.observeThread)
            .subscribe { fio ->
                filterRequest.fio = fio
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    /**
     * выбор конечной даты
     */
    fun openFinishDialog() {
        val disposable = router.showBirthDatePicker(filterRequest.period.end)
            .observeOn(presenterConfig.observeThread)
            .subscribe { endDate ->
                filterRequest.period.end = endDate
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    /**
     * выбор начальной даты
     */
    fun openStartDialog() {
        val disposable = router.showIssueDatePicker(filterRequest.period.start)
            .observeOn(presenterConfig.observeThread)
            .subscribe { startDate ->
                filterRequest.period.start = startDate
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun openYearDialog() {
        val disposable = router.showYearPicker(filterRequest.auto.startYear)
            .observeOn(presenterConfig.observeThread)
            .subscribe { year ->
                filterRequest.auto.startYear = year
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun clearFilter() {
        filterRequest.reset()
        router.close()
    }

    fun closeDialog() {
        router.close()
    }

    fun dismissView() {
        router.close()
    }

    fun addItem(position: Int) {
        // The position must be a valid index into items, or the list access throws.
        filterRequest.getStatusIds().add(items[position].id)
    }

    fun removeItem(position: Int) {
        filterRequest.getStatusIds().remove(items[position].id)
    }

    fun renderFilter(filter: FilterModel, filterRequest: FilterRequest) {
        // Every field is first reset to its default text and button state, and only values present
        // in the request then overwrite it. This lets the method be called after any single change
        // without leaving stale labels.
        view.setBrand(stringResources.getDefaultBrand())
        view.showCarBrandButton()
        view.setModel(stringResources.getDefaultModel())
        view.showModelPrompt()

        view.setAutoStartYear(stringResources.getDefaultStartAutoYear())
        view.showYearPrompt()

        view.hideModelLayout()

        view.hideAutoYearLayout()

        view.setName(stringResources.getOwnerDefaultText())
        view.showNameButton()

        view.setStartInspectionDate(stringResources.getDefaultStartInspectionDate())
        view.showStartInspectionButton()

        view.setFinishInspectionDate(stringResources.getDefaultEndInspectionDate())
        view.showFinishInspectionButton()

        // An empty request leaves all the defaults in place.
        if (filterRequest.isEmpty()) {
            return
        }

        val autoFilter = filterRequest.auto
        if (!autoFilter.isEmpty()) {
            // Fields are revealed in nested order: a known brand shows the model layout, a known
            // model shows the year layout, and only a year above 0 replaces the year prompt. For
            // example, brandId set with modelId 0 shows the brand and the model prompt while the
            // year layout stays hidden.
            val car = filter.getCars()[autoFilter.brandId]
            if (car != null) {
                view.setBrand(car.carName)
                view.showBrandDescription("Марка")
                view.showModelLayout()

                val model = car.models[filterRequest.auto.modelId]
                if (model != null) {
                    view.setModel(model.title)
                    view.showModelDescription("Модель")
                    view.showAutoYearLayout()
                    val year = autoFilter.startYear
                    if (year > 0) {
                        view.setAutoStartYear(year.toString())
                        view.showYearDescription("Год выпуска")
                    }
                }
            }
        }

        val fio = filterRequest.fio
        // A null or empty name keeps the default owner text and button.
        if (fio != null && fio.isNotEmpty()) {
            view.setName(fio)
            view.showNameNotButton()
        }

        for (selectedId in filterRequest.getStatusIds()) {
            val selected = filter.statusMap[selectedId]
        }

        val period = filterRequest.period
        // One variable holds the start date and then the end date. Each date is formatted and
        // shown only when it is non-null.
        var startCalendar = period.start

        if (startCalendar != null) {
            view.setStartInspectionDate(DateFormatter.format(startCalendar))
            view.showStartInspectionNotButton()
        }
        startCalendar = period.end
        if (startCalendar != null) {
            view.setFinishInspectionDate(DateFormatter.format(startCalendar))
            view.showFinishInspectionNotButton()
        }
    }
}
