/*
 * Mirrors the server's company list into the local repository and keeps the media cache's
 * registered URLs matched to each company's icons and info-screen images. sync fetches the list,
 * then runs one syncCompany per company against the stored copy with the same id. Only after all
 * of these complete does buildChangedCompanies mark stored active companies that are missing from
 * the response as inactive.
 */
package app.inspection2

import api.response.CompaniesData
import api.response.DataResponse
import app.inspection.MediaCacheRepository
import app.inspection.ServiceCompanyRepository
import app.model.CompanyModel
import app.model.NewInspectionInfoContentModel
import app.model.ImageModel
import app.model.Screen
import app.network.NetworkClient
import app.network.ResponseHandler
import app.session.SessionManager
import com.google.gson.Gson
import rx.Observable

class CompanySyncInteractor(private val networkClient: NetworkClient,
                            private val appState: SessionManager,
                            private val companyRepository: ServiceCompanyRepository,
                            private val mediaCacheRepository: MediaCacheRepository,
) : BaseInteractor() {
    /**
     * getAuthToken is read once, when sync is called, and the call is wrapped by
     * ResponseHandler.applyRetry before its data is unpacked.
     */
    fun sync(): Observable<Boolean> {
        val request = ResponseHandler<DataResponse<CompaniesData>>()
                .applyRetry(networkClient.companies(appState.getAuthToken()))
        return request
                .map { getCompaniesFromResponse(it) }
                .flatMap { syncCompanies(it) }
    }

    val companies: Observable<List<CompanyModel>>
        get() = companyRepository.getActiveCompanies()

    private fun getCompaniesFromResponse(operation: DataResponse<CompaniesData>): List<CompanyModel> {
        return operation.data.companies
    }

    private fun syncCompanies(companies: List<CompanyModel>): Observable<Boolean> {
        // An empty response returns before the deactivation pass, so every stored company stays as
        // it is.
        if (companies.isEmpty()) {
            return Observable.just(true)
        }
        // This is subscribed only in the flatMap below, so the active list is read after every
        // per-company save has finished.
        val companiesSync = companyRepository.getActiveCompanies()
                .flatMap { companyModels: List<CompanyModel> -> buildChangedCompanies(companies, companyModels) }
        val syncs = companies.map {
            companyRepository.getById(it.id).flatMap { oldCompany ->
                syncCompany(it, oldCompany)
            }
        }
        // toList waits for all merged syncs to complete and folds their emissions into one before
        // the deactivation pass starts.
        return Observable.merge(syncs)
                .toList()
                .flatMap { companiesSync }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildChangedCompanies(companies: List<CompanyModel>, existing: List<CompanyModel>): Observable<Boolean> {
        // Holds the ids of stored companies that are currently active, whatever the name says.
        val deactivatedCompanies = existing.filter { it.isActive }.map { it.id }.toSet()
        val comapniesId = companies.map { it.id}.toSet()
        // Active stored ids {1, 2, 3} against response ids {2, 3, 4} give [1]. Company 1 is
        // reloaded, flagged inactive and saved, while 4 is left to syncCompany.
        val companiesForReset = deactivatedCompanies.filter { !comapniesId.contains(it) }
        if (companiesForReset.isEmpty()) {
            return Observable.just(true)
        }
        return Observable.merge(companiesForReset.map {
            companyRepository.getById(it).filter{
                it != null
            }.map{ it!! }.map {
                it.isActive = false
                it
            }.flatMap {
                companyRepository.saveCompany(it)
            }
        }).toList().map { true }
    }

    @Suppress("UNCHECKED_CAST")
    private fun syncCompany(companyModel: CompanyModel, oldCompany: CompanyModel?): Observable<Boolean> {
        // A stored copy with the same hash and active flag counts as unchanged, so it gets no
        // media or save work.
        if (oldCompany != null && oldCompany.hash == companyModel.hash && oldCompany.isActive == companyModel.isActive) {
            return Observable.just(true)
        }
        val actions: MutableList<Observable<Boolean>> = ArrayList()
        if (oldCompany != null) {
            // Logo and selector icons are swapped only when their URL differs. Action icons and
            // screen images below are always unregistered and then registered again for a changed
            // company.
            if (oldCompany.logoIcon != companyModel.logoIcon) {
                actions.add(mediaCacheRepository.unregisterUrl(oldCompany.logoIcon ))
                actions.add(mediaCacheRepository.registerUrl(companyModel.logoIcon ))
            }
            if (oldCompany.selectorIcon != companyModel.selectorIcon) {
                actions.add(mediaCacheRepository.unregisterUrl(oldCompany.selectorIcon ))
                actions.add(mediaCacheRepository.registerUrl(companyModel.selectorIcon ))
            }
            actions.add(mediaCacheRepository.unregisterUrls(oldCompany.actions.map { it.icon }))
            actions.add(mediaCacheRepository.registerUrls(companyModel.actions.map { it.icon }))
            actions.add(mediaCacheRepository.unregisterUrls(extractImageUrls(oldCompany.screens)))
            actions.add(mediaCacheRepository.registerUrls(extractImageUrls(companyModel.screens)))
        } else {
            actions.add(mediaCacheRepository.registerUrls(extractImageUrls(companyModel.screens)))
            actions.add(mediaCacheRepository.registerUrls(companyModel.actions.map { it.icon } ))
            actions.add(mediaCacheRepository.registerUrl(companyModel.logoIcon ))
            actions.add(mediaCacheRepository.registerUrl(companyModel.selectorIcon ))
        }
        // merge subscribes to the save together with the cache calls, so the save is not ordered
        // after them.
        actions.add(companyRepository.saveCompany(companyModel))
        return Observable.merge(actions).toList() as Observable<Boolean>
    }

    private fun extractImageUrls(screens: List<Screen>): List<String> {
        val urls: MutableList<String> = ArrayList()
        // Only screens of type info are parsed, with their content read as
        // NewInspectionInfoContentModel JSON. Inside them only blocks of format image are read as
        // ImageModel, and null parse results are skipped.
        screens.filter { it.type == "info" }.map { Gson().fromJson(it.content, NewInspectionInfoContentModel::class.java) }.filterNotNull().forEach {
            it.blocks.filter { it.format == "image" }.map { Gson().fromJson(it.data, ImageModel::class.java) }.filterNotNull().forEach {
                urls.add(it.url)
            }
        }
        return urls
    }
}
