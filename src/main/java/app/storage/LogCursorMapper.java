/*
 * Rebuilds a LogEntity from one cursor row of the columns that LogContentMapper writes.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в LogEntity.
 *
 */
public class LogCursorMapper extends a_2<LogEntity> {
        @Override
        public LogEntity mapFromCursor(Cursor cursor) {
                // id and sessionId are the nullable columns here: each is checked with isNull
                // first, so NULL stays null instead of being read as a number.
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                Long sessionId = null;
                if (!cursor.isNull(cursor.getColumnIndex("sessionId"))) {
                        sessionId = cursor.getLong(cursor.getColumnIndex("sessionId"));
                }
                // For example, the row (5, NULL, "main", "tap", "{}", "d", 0) yields LogEntity(5,
                // null, "main", "tap", "{}", "d", 0).
                String screenName = cursor.getString(cursor.getColumnIndex("screenName"));
                String eventType = cursor.getString(cursor.getColumnIndex("eventType"));
                String fieldBundle = cursor.getString(cursor.getColumnIndex("fieldBundle"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
                return new LogEntity(id, sessionId, screenName, eventType, fieldBundle, date, isSent);
        }

}
