/*
 * Rebuilds a SessionEntity from the current row's id, startDate, finishDate and feedbackId
 * columns.
 */
package app.storage;

import android.database.Cursor;

public class SessionReadMapper extends t8.a_2<SessionEntity>{
    @Override
    public SessionEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked; startDate and finishDate are kept as strings, and feedbackId as
        // a primitive long.
        Long id = null;
        if(!cursor.isNull(cursor.getColumnIndex("id"))){
            id = cursor.getLong(cursor.getColumnIndex("id"));
        }
        String startDate= cursor.getString(cursor.getColumnIndex("startDate"));
        String finishDate = cursor.getString(cursor.getColumnIndex("finishDate"));
        long feedbackId = cursor.getLong(cursor.getColumnIndex("feedbackId"));

        return new SessionEntity(id,startDate,finishDate,feedbackId);
    }
}
