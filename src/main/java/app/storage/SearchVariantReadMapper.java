/*
 * Rebuilds a SearchVariantEntity from the current cursor row's id, searchText and userId columns.
 */
package app.storage;

import android.database.Cursor;

public class SearchVariantReadMapper extends t8.a_2<SearchVariantEntity> {
    @Override
    public SearchVariantEntity mapFromCursor(Cursor cursor) {
        // id stays null for SQL NULL, while userId is read as a primitive int.
        Long id = null;
        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
        }

        String searchText = cursor.getString(cursor.getColumnIndex("searchText"));
        int userId = cursor.getInt(cursor.getColumnIndex("userId"));

        return new SearchVariantEntity(id, searchText, userId);
    }
}
