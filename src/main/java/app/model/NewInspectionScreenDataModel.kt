/*
 * Groups a company, a screen and a list of actions into one value.
 */
package app.model

data class NewInspectionScreenDataModel(
    val companyModel : CompanyModel,

    val screenModel: Screen,

    val actions : List<ActionModel>

)
