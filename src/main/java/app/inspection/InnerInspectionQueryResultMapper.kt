/*
 * Builds an InnerInspectionQueryResult from the cursor's current row, reading column 0 as id and
 * column 1 as JSON.
 */
package app.inspection

import android.database.Cursor

private object InnerInspectionQueryResultMapper : (Cursor) -> InnerInspectionQueryResult {
    override fun invoke(cursor: Cursor): InnerInspectionQueryResult {
        return InnerInspectionQueryResult(cursor.getLong(0), cursor.getString(1))
    }
}
