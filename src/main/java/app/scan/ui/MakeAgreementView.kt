package app.scan.ui

import app.model.MakeAgreement

/**
 * The make-agreement screen (MakeAgreementActivity, AgreementPresenter2): the agreement preview
 * with its file, and the switch that decides which button is usable: unticked the change button
 * (back for changes), ticked the main button (sign).
 */
interface MakeAgreementView : BaseView {
    fun showAgreement(
        winName: String,
        title: String,
        subtitle: String,
        switch: String,
        changeButton: String,
        changeHint: String,
        mainButton: String,
        fileModel: MakeAgreement.FileModel
    )

    fun enableMainButton()
    fun enableChangeButton()

    /**
     * Hides the preview; showAgreement shows it again.
     */
    fun hideContent()
}
