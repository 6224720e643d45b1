package api.response

import app.model.CompanyModel
import com.google.gson.annotations.SerializedName

/**
 * The "data" object of the companies response.
 */
class CompaniesData {

    @SerializedName("companies")
    var companies: List<CompanyModel> = emptyList()

}
