package databinding

/**
 * The view bindings of the make-agreement and edit-field screens under the names the screens
 * import them by.
 */
typealias MakeAgreementActivityBinding = app.binding.AgreementActivityBinding
typealias MakeAgreementEditFieldActivityBinding = app.binding.AgreementEditFieldBinding
