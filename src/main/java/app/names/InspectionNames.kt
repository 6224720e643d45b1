// Inspection models' and screens' members under the names the first commit's InspectionInteractor callers use; each
// one hands on to the declared member.
package app.names

import app.model.InspectionDynamicModel
import app.model.InspectionModel
import app.model.InspectionMultiModel
import app.model.InspectionStageModel
import app.model.InspectionsDataModel
import app.model.ProcessModel
import app.presenter.FieldGroupPresenter
import app.presenter.InspectionDetailPresenter
import app.presenter.InspectionDetailPresenter3
import app.presenter.InspectionDetailPresenter4
import app.presenter.InspectionListPresenter4

// Models.
val InspectionStageModel.state: Int get() = status
val ProcessModel.type: String get() = processType
val InspectionDynamicModel.processModels: Map<String, ProcessModel> get() = processes
val InspectionMultiModel.parentId: Long get() = parentIdOrDefault
var InspectionsDataModel.inspections: List<InspectionModel>?
    get() = items
    set(value) { items = value }

// Screens: whether the inspection is an unsent one (opened under its inner id).
fun FieldGroupPresenter.isReadOnly() = isOffline()
val InspectionDetailPresenter.isUnsentInspection get() = isOffline()
val InspectionDetailPresenter3.isOfflineMode get() = isOffline()
val InspectionDetailPresenter4.isInspectionStarted get() = isOffline()
val InspectionListPresenter4.isNewProcess get() = newProcess
