/*
 * Stores companies in the Company table and links them to services through the ServiceCompany
 * table. It converts between CompanyModel and stored rows whose nested support, button, screen and
 * action data are kept as Gson JSON strings. Reads either load Company rows directly or join
 * through ServiceCompany for one service. Removing a service's companies first unregisters their
 * logo URLs in the media cache repository and then deletes the links. Link syncing compares the
 * linked company ids with an incoming list through the inherited sync helper, and saving a company
 * collapses duplicate rows for its id before writing.
 */
package app.inspection

import android.database.Cursor
import com.google.gson.Gson
import app.database.StorIoDbClient
import com.google.gson.reflect.TypeToken
import app.model.ActionModel
import app.model.ButtonModel
import app.model.CompanyModel
import app.model.SupportModel
import app.model.Screen
import rx.Observable
import app.storage.CompanyEntity
import app.storage.ServiceCompanyEntity

class ServiceCompanyRepository(
        private val dbClient: StorIoDbClient,
        private val mediaCacheRepository: MediaCacheRepository) : ListSyncer() {

  /**
   * Reads columns by position, so the index order here must match the column list in the SELECT of
   * getByServiceId2; isActive is stored as an integer and only 1 means active.
   */
  private object CompanyCursorMapper : (Cursor) -> CompanyModel {
    override fun invoke(cursor: Cursor): CompanyModel {
      val gson = Gson()
      return CompanyModel(
              cursor.getLong(0),
              cursor.getInt(1),
              cursor.getString(2),
              cursor.getString(3),
              gson.fromJson(cursor.getString(4), SupportModel::class.java),
              cursor.getString(5),
              cursor.getInt(6) == 1,
              gson.fromJson(cursor.getString(7), ButtonModel::class.java),
              cursor.getString(8),
              gson.fromJson(cursor.getString(9), object : TypeToken<List<Screen>>() {}.type),
              gson.fromJson(cursor.getString(10), object : TypeToken<List<ActionModel>>() {}.type)
      )
    }
  }

  /**
   * Ignores the ids it is given and emits true.
   */
  private object TrueListMapper: (List<Long>) -> Observable<Boolean> {
    override fun invoke(ids: List<Long>) = Observable.just(true)
  }

  fun getByServiceId2(serviceId: Long): Observable<List<CompanyModel>> {
    return dbClient.queryObjectsMapped(
            "SELECT  company.companyId,  company.ord,  company.name,  company.logoIcon," +
                    "  company.companySupportModelJson,  company.selectorIcon," +
                    "  company.isActive,  company.mainButtonJson,  company.hash," +
                    " company.screensJson,  company.actionsJson" +
          " FROM ServiceCompany AS serviceCompany" +
          " INNER JOIN Company AS company" +
          " ON company.companyId = serviceCompany.companyId" +
          " WHERE serviceCompany.serviceId = ?",
            CompanyCursorMapper, CompanyModel::class.java, serviceId)
  }

  private fun deleteServiceCompanyLinks(serviceId: Long, ids: List<Long>): Observable<Boolean> {
    return dbClient.queryRaw("DELETE FROM ServiceCompany WHERE serviceId = ? AND companyId IN (" +
            joinItems(ids.map { it }) + ")", serviceId)
        .map { true }
  }

  private fun insertServiceCompanies(serviceId: Long, companyIds: List<Long>): Observable<Boolean> {
    val serviceCompaniesEntities = companyIds
        .map { ServiceCompanyEntity.create(serviceId, it)}

    // concatMap writes the link rows one at a time; any error is turned into true, so this always
    // reports true.
    return Observable.from(serviceCompaniesEntities).concatMap { dbClient.putObject(it) }.toList()
        .map { true }
        .onErrorReturn { true }
        .map { true }
  }

  fun getActiveCompanies(): Observable<List<CompanyModel>> {
    // GROUP BY returns one row per companyId, so duplicate Company rows for an id are not listed
    // twice.
    return dbClient.queryObjects("SELECT * FROM Company WHERE isActive = 1 GROUP BY company.companyId", CompanyEntity::class.java)
        .map { it.map { toModel(it) } }
  }

  fun getById(id: Long): Observable<CompanyModel?> {
    return dbClient.queryObject("SELECT * FROM Company WHERE companyId = ?", CompanyEntity::class.java, id)
        .map { it?.run { toModel(this) } }
  }

  fun deleteByServiceId(serviceId: Long): Observable<Boolean> {
    // Order matters: logo URLs are unregistered while the links can still be read, then every
    // ServiceCompany row for the service is removed; the Company rows themselves stay.
    return getByServiceId2(serviceId)
        .concatMap { unregisterCompanyMedia(it) }
        .concatMap { deleteServiceCompanies(serviceId, it) }
        .map { true }
  }

  private fun unregisterCompanyMedia(list: List<CompanyModel>): Observable<Boolean> {
    return mediaCacheRepository.unregisterUrls(list.map { it.logoIcon })
  }

  private fun deleteServiceCompanies(serviceId: Long, it: Boolean) = dbClient.queryRaw("DELETE FROM ServiceCompany WHERE serviceId = ?", serviceId)

  fun saveCompany(companyModel: CompanyModel): Observable<Boolean> {
    val newEntity = toEntity(companyModel)
    return dbClient.queryObjects("SELECT * FROM Company WHERE companyId = ?", CompanyEntity::class.java, companyModel.id)
        .concatMap {
          // several rows for one company are removed before saving again
          if (it.size >= 2)
            dbClient.queryRaw("DELETE FROM Company WHERE companyId = ?", companyModel.id)
          else Observable.just(true)
        }
        .concatMap {
          // After the cleanup at most one row is left, e.g. two stored rows are both deleted, this
          // lookup returns null and the put inserts a fresh row.
          dbClient.queryObject("SELECT * FROM Company WHERE companyId = ?", CompanyEntity::class.java, companyModel.id)
              .concatMap { existing ->
                // an existing row keeps its id so the put updates it
                if (existing != null) {
                  newEntity.id = existing.id
                }
                dbClient.putObject(newEntity)
              }
        }
        .map { true }
  }

  fun syncCompanies(serviceId: Long, companies: List<Long>): Observable<Boolean> {
    // Local ids come from the current join; each insert or delete callback keeps only those
    // entries of companies whose id is in the list it receives, then writes or removes links for
    // this service.
    return getByServiceId2(serviceId)
        .concatMap { localCompanies ->
          sync(localCompanies.map { it.id }, companies, TrueListMapper, { ids -> insertServiceCompanies(serviceId, companies.filter { it in ids }) }, { ids -> deleteServiceCompanyLinks(serviceId, companies.filter { it in ids }) })
        }
  }

  private fun toEntity(companyModel: CompanyModel): CompanyEntity {
    // Nested objects are written as JSON with a new Gson each time and isActive becomes 1 or 0;
    // toModel does the reverse.
    return CompanyEntity.FACTORY.create(companyModel.id, companyModel.ord, companyModel.name,
            companyModel.logoIcon, Gson().toJson(companyModel.support), if (companyModel.isActive) 1 else 0,
        Gson().toJson(companyModel.mainButton),
        companyModel.hash, companyModel.selectorIcon, Gson().toJson(companyModel.screens),
        Gson().toJson(companyModel.actions))
  }

  private fun toModel(entity: CompanyEntity): CompanyModel {
    // The TypeToken subclasses carry the List element type, which Gson needs because a plain List
    // class loses it at runtime.
    return CompanyModel(entity.companyId, entity.ord, entity.name, entity.logoIcon, Gson().fromJson(entity.companySupportModelJson, SupportModel::class.java),
            entity.selectorIcon, entity.isActive == 1, Gson().fromJson(entity.mainButtonJson, ButtonModel::class.java),
        entity.hash, Gson().fromJson(entity.screensJson, object: TypeToken<List<Screen>>() {}.type),
        Gson().fromJson(entity.actionsJson, object: TypeToken<List<ActionModel>>() {}.type))
  }
}
