/*
 * Stores and reads searchable text rows keyed by inspection id through the StorIO client. Each
 * method returns an Observable that emits once the database work completes.
 */
package app.inspection

import app.database.StorIoDbClient
import app.storage.InspectionSearchEntity
import rx.Observable

class InspectionSearchRepository(
    private val dbClient: StorIoDbClient,
) {
    fun putSearchText(inspectionId: Long, searchText: String): Observable<Boolean> {
        return dbClient.putObject(InspectionSearchEntity(inspectionId, searchText))
            .map { true }
    }

    /**
     * Each matched row must have a non-null inspectionId, since the mapping asserts it.
     */
    fun getInspectionIds(sqlSearchQuery: String): Observable<List<Long>> {
        return dbClient.queryObjects(sqlSearchQuery, InspectionSearchEntity::class.java)
            .map { l ->
                l.map { inspectionSearch -> inspectionSearch.inspectionId!! }
            }
    }

    fun deleteOrphanSearches(): Observable<Boolean> {
        // A row is kept when its id matches an InspectionDetail row or the negated id of an
        // Inspection row; for example, Inspection id 5 keeps search row -5. All other rows are
        // deleted.
        val query = StringBuilder()
            .append("DELETE FROM InspectionSearch WHERE ")
            .append("inspectionId NOT IN (")
            .append("    SELECT inspectionId")
            .append("    FROM InspectionDetail")
            .append("    ) ")
            .append("AND ")
            .append("inspectionId NOT IN (")
            .append("  SELECT (id * -1) ")
            .append(" FROM Inspection")
            .append(" )")
            .toString()
        return dbClient.queryRaw(query).map { true }
    }
}
