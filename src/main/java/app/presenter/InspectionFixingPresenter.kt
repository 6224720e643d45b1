package app.presenter

import app.model.InstructionModel
import app.model.ProcessResultModel

class InspectionFixingPresenter {

    /**
     * Either part may be null, so callers must check both before use.
     */
    data class Result(val instruction: InstructionModel?,
                      val currentProcessResultModel: ProcessResultModel?)

}
