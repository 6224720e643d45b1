package app.config

/**
 * Which choices the service picker of a new inspection offers. A choice that is not offered is
 * filled from the scheme (its first entry) when the inspection is created. This build offers all
 * three.
 */
class ServiceUiRule(
    private val companySelectable: Boolean = true,
    private val insureTypeSelectable: Boolean = true,
    private val serviceSelectable: Boolean = true
) {
    fun isCompanySelectable(): Boolean = companySelectable

    fun isInsureTypeSelectable(): Boolean = insureTypeSelectable

    fun isServiceSelectable(): Boolean = serviceSelectable
}
