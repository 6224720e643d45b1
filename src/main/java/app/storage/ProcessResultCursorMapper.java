/*
 * Rebuilds a ProcessResultEntity from a cursor row. None of the three columns is null-checked.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в ProcessResultEntity.
 *
 */
public class ProcessResultCursorMapper extends a_2<ProcessResultEntity> {
        @Override
        public ProcessResultEntity mapFromCursor(Cursor cursor) {
                // For example, the row (42, 1, "[]") gives ProcessResultEntity(42, 1, "[]"), with
                // the flag kept as an int.
                long inspectionId = cursor.getLong(cursor.getColumnIndex("inspectionId"));
                int isUnsentInspection = cursor.getInt(cursor.getColumnIndex("isUnsentInspection"));
                String processFilesJson = cursor.getString(cursor.getColumnIndex("processFilesJson"));
                return new ProcessResultEntity(inspectionId, isUnsentInspection, processFilesJson);
        }

}
