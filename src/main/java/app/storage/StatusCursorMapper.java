/*
 * Rebuilds a StatusEntity from one cursor row of the ten columns that StatusContentMapper writes.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в StatusEntity.
 *
 */
public class StatusCursorMapper extends a_2<StatusEntity> {
        @Override
        public StatusEntity mapFromCursor(Cursor cursor) {
                // Only id is null-checked, so a NULL id stays null.
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String description = cursor.getString(cursor.getColumnIndex("description"));
                String alias = cursor.getString(cursor.getColumnIndex("alias"));
                long serviceId = cursor.getLong(cursor.getColumnIndex("serviceId"));
                // shortColor, descriptionColor, listShortColor and listDescriptionColor are four
                // consecutive Strings in the constructor call below. Their order there must match
                // the entity's parameters, because a swap still compiles.
                String shortColor = cursor.getString(cursor.getColumnIndex("shortColor"));
                String descriptionColor = cursor.getString(cursor.getColumnIndex("descriptionColor"));
                String listShortColor = cursor.getString(cursor.getColumnIndex("listShortColor"));
                String listDescriptionColor = cursor.getString(cursor.getColumnIndex("listDescriptionColor"));
                String featuresJson = cursor.getString(cursor.getColumnIndex("featuresJson"));
                // For example, the row (1, "n", "d", "a", 9, "c1", "c2", "c3", "c4", "{}") gives a
                // StatusEntity with serviceId 9 as the fifth argument.
                return new StatusEntity(id, name, description, alias, serviceId, shortColor, descriptionColor, listShortColor, listDescriptionColor, featuresJson);
        }

}
