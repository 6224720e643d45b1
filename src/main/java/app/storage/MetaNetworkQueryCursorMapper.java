/*
 * Rebuilds an InspectionProcessMetaNetworkQueryEntity from one cursor row and passes its ten
 * columns positionally to the constructor.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в InspectionProcessMetaNetworkQueryEntity.
 *
 */
public class MetaNetworkQueryCursorMapper extends a_2<InspectionProcessMetaNetworkQueryEntity> {
        @Override
        public InspectionProcessMetaNetworkQueryEntity mapFromCursor(Cursor cursor) {
                // Only id is checked for NULL: a NULL id gives null, and the other columns are
                // read as stored.
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                long innerInspectionId = cursor.getLong(cursor.getColumnIndex("innerInspectionId"));
                String innerProcessHash = cursor.getString(cursor.getColumnIndex("innerProcessHash"));
                String queryType = cursor.getString(cursor.getColumnIndex("queryType"));
                String queryJsonData = cursor.getString(cursor.getColumnIndex("queryJsonData"));
                // offlineMoment is kept as the raw string from the row and is not parsed here.
                String offlineMoment = cursor.getString(cursor.getColumnIndex("offlineMoment"));
                // countQueries, isSent, userId and apiVersion are all read as int. Their order in
                // the constructor call below must match the entity's parameters, because swapping
                // any of these four ints still compiles.
                int countQueries = cursor.getInt(cursor.getColumnIndex("countQueries"));
                int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
                int userId = cursor.getInt(cursor.getColumnIndex("userId"));
                int apiVersion = cursor.getInt(cursor.getColumnIndex("apiVersion"));
                return new InspectionProcessMetaNetworkQueryEntity(
                        id,
                        innerInspectionId,
                        innerProcessHash,
                        queryType,
                        queryJsonData,
                        offlineMoment,
                        countQueries,
                        isSent,
                        userId,
                        apiVersion);
        }

}
