/*
 * Rebuilds a FormEntity from the current cursor row, reading the same three columns that
 * FormContentMapper writes.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в FormEntity.
 *
 */
public class FormCursorMapper extends a_2<FormEntity> {
        @Override
        public FormEntity mapFromCursor(Cursor cursor) {
                // A NULL id stays null, so a row (NULL, 7, "[]") gives FormEntity(null, 7, "[]").
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
                String formsJson = cursor.getString(cursor.getColumnIndex("formsJson"));
                return new FormEntity(id, serviceId, formsJson);
        }

}
