/*
 * Keeps a per-user history of search texts in the SearchVariant table. findSearchVariant records a
 * search and getRecentSearchTexts reads the latest ones back. Both filter on, or write, the
 * current user id from SessionManager.
 */
package app.inspection

import app.database.StorIoDbClient
import app.session.SessionManager
import app.storage.SearchVariantEntity
import rx.Observable
import com.pushtorefresh.storio.sqlite.operations.put.PutResult as Response

class SearchVariantRepository(private val dbClient: StorIoDbClient,
                              private val appState: SessionManager) {

    /**
     * Emits at most five texts, highest id first; a user with no history gets an empty list.
     */
    fun getRecentSearchTexts(): Observable<List<String>> {
        return dbClient.queryObjects(
                "SELECT * FROM SearchVariant" +
                        " WHERE userId = ?" +
                        "ORDER BY id DESC" +
                        " LIMIT 5",
                SearchVariantEntity::class.java, appState.getCurrentUserId())
                .map { searches -> searches.map { searchVariantEntity -> searchVariantEntity.searchText } }
    }

    /**
     * Always writes despite its name. A repeated text is deleted and inserted anew, a new text is
     * just inserted, and the put result is emitted.
     */
    fun findSearchVariant(searchVariant: String): Observable<Response> {
        return dbClient.queryObject(
                "SELECT * FROM SearchVariant" +
                        " WHERE searchText = ?" +
                        " AND userId = ?",
                SearchVariantEntity::class.java, searchVariant, appState.getCurrentUserId())
                .flatMap { searchVariantEntity ->
                    // An existing entry is removed and stored again as the newest one
                    if (searchVariantEntity != null) {
                        dbClient.deleteObject(searchVariantEntity).flatMap {
                            dbClient.putObject(SearchVariantEntity.create(searchVariant, appState.getCurrentUserId()))
                        }
                    } else {
                        dbClient.putObject(SearchVariantEntity.create(searchVariant, appState.getCurrentUserId()))
                    }
                }
    }
}
