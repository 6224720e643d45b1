package app.scan.ui

import app.field.GroupFormBuilder
import app.model.MediaFileModel
import app.model.ProcessResultModel

/**
 * Choice of an uncompleted process (InspectionListPresenter4 on top of ProcessPresenter): one row
 * per process result with its form and start button, and the hint above them.
 */
interface UnCompletedProcessView : InspectionView {
    fun showProgress()
    fun showProcessResult(processResultModel: ProcessResultModel, enabled: Boolean, name: String, files: List<MediaFileModel>,
                          groupFormBuilder: GroupFormBuilder?, processButtonText: String, retakeText: String)
    fun setUndoneProcessesHint(text: String)
}
