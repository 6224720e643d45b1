package app.presenter

import app.filter.ResourceStrings
import app.filter.SchedulerProvider
import app.inspection2.FilterInteractor
import app.model.FilterModel
import app.model.StatusModel
import app.model.request.FilterRequest
import app.navigation.DialogNavigator
import app.scan.ui.FilterView
import ve.DateFormatter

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
     * This is set only by a successful loadFilter. The dialog openers and render calls read it, so
     * they need that load to have finished first.
     */
    private lateinit var filterModel: FilterModel

    /**
     * The status list in the order the view shows it. addItem and removeItem map view positions
     * through it, so a position must be a valid index here.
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
                // Item order follows the iteration order of statusMap's values.
                items = result.statusMap.values.toList()
                view.hideProgress()
                view.setItems(items, filterRequest.statusIds)
                renderFilter(result, filterRequest)
            }) { error ->
                error.printStackTrace()
                view.hideProgress()
                view.showLoadError()
            }
        addSubscription(disposable)
    }

    fun openBrandDialog() {

        val brandId = filterRequest.auto.brandId
        // Choosing a brand resets model and start year to 0, since they belonged to the previous
        // brand.
        val disposable = router.brandDialog(brandId, filterModel.cars)
            .observeOn(presenterConfig.observeThread)
            .subscribe { item ->
                filterRequest.auto.brandId = item.carId
                filterRequest.auto.modelId = 0
                filterRequest.auto.startYear = 0
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun openModelDialog() {

        val model2 = filterRequest.auto

        // No model dialog opens until the chosen brand exists in filterModel.cars.
        val car = filterModel.cars[model2.brandId] ?: return

        val modelId = model2.modelId
        val disposable = router.modelDialog(modelId, car.models)
            .observeOn(presenterConfig.observeThread)
            .subscribe ( {
                // A new model resets the start year, which depends on it.
                filterRequest.auto.modelId = it.recordId
                filterRequest.auto.startYear = 0
                renderFilter(filterModel, filterRequest)
            })
        addSubscription(disposable)
    }

    fun openNameDialog() {
        val disposable = router.nameDialog(filterRequest.fio)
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
        val disposable = router.showBirthDatePicker(filterRequest.period.endDate)
            .observeOn(presenterConfig.observeThread)
            .subscribe { endDate ->
                filterRequest.period.endDate = endDate
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    /**
     * выбор начальной даты
     */
    fun openStartDialog() {
        val disposable = router.showIssueDatePicker(filterRequest.period.startDate)
            .observeOn(presenterConfig.observeThread)
            .subscribe { startDate ->
                filterRequest.period.startDate = startDate
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun openYearDialog() {
        val disposable = router.autoYearDialog(filterRequest.auto.startYear)
            .observeOn(presenterConfig.observeThread)
            .subscribe { year ->
                filterRequest.auto.startYear = year
                renderFilter(filterModel, filterRequest)
            }
        addSubscription(disposable)
    }

    fun clearFilter() {
        // Only this path resets the shared filterRequest. closeDialog and dismissView close and
        // keep the selections.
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
        filterRequest.statusIds.add(items[position].idValue)
    }

    fun removeItem(position: Int) {
        filterRequest.statusIds.remove(items[position].idValue)
    }

    /**
     * Every field is first set back to its default text and label, then overwritten from the
     * request. This way a cleared choice shows its default again. An empty request stops after the
     * defaults.
     */
    fun renderFilter(filter: FilterModel, filterRequest: FilterRequest) {
        view.setBrand(stringResources.defaultBrand)
        view.resetBrandLabel()
        view.setModel(stringResources.defaultModel)
        view.resetModelLabel()

        view.setYear(stringResources.defaultStartAutoYear)
        view.resetYearLabel()

        view.resetName()

        view.resetOwner()

        view.setFio(stringResources.ownerDefaultText)
        view.resetFio()

        view.setStartDate(stringResources.defaultStartInspectionDate)
        view.resetStartDate()

        view.setEndDate(stringResources.defaultEndInspectionDate)
        view.resetEndDate()

        if (filterRequest.isEmpty) {
            return
        }

        val autoFilter = filterRequest.auto
        // Brand, model and year are shown as a chain. The model needs a brand found in
        // filter.cars, and the year needs a found model and a value above 0.
        if (!autoFilter.isEmpty) {
            val car = filter.cars[autoFilter.brandId]
            if (car != null) {
                view.setBrand(car.carName)
                view.setBrandLabel("Марка")
                view.showBrandSection()

                val model = car.models[filterRequest.auto.modelId]
                if (model != null) {
                    view.setModel(model.nameText)
                    view.setModelLabel("Модель")
                    view.showModelSection()
                    val year = autoFilter.startYear
                    if (year > 0) {
                        view.setYear(year.toString())
                        view.setYearLabel("Год выпуска")
                    }
                }
            }
        }

        val fio = filterRequest.fio
        // A null or empty name keeps the default owner text.
        if (fio != null && fio.isNotEmpty()) {
            view.setFio(fio)
            view.showFio()
        }

        for (selectedId in filterRequest.statusIds) {
            val selected = filter.statusMap[selectedId]
        }

        val period = filterRequest.period
        var startCalendar = period.startDate

        if (startCalendar != null) {
            view.setStartDate(DateFormatter.format(startCalendar))
            view.showStartDate()
        }
        // The same variable is reused for the end date.
        startCalendar = period.endDate
        if (startCalendar != null) {
            view.setEndDate(DateFormatter.format(startCalendar))
            view.showEndDate()
        }
    }
}
