/*
 * Builds an InspectionQueryResult from the cursor's current row: column 0 is the id, column 1 the
 * JSON.
 */
package app.inspection

import android.database.Cursor

private object InspectionQueryResultMapper : (Cursor) -> InspectionQueryResult {
    override fun invoke(cursor: Cursor): InspectionQueryResult {
        return InspectionQueryResult(cursor.getLong(0), cursor.getString(1))
    }
}
