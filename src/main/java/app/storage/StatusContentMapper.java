/*
 * Writes a StatusEntity to the "Status" table using ten columns whose names StatusCursorMapper
 * reads back. Method d selects one row by id.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность статуса в ContentValue.
 *
 */
public class StatusContentMapper extends a_2<StatusEntity> {
        @Override
        public ContentValues b(StatusEntity item) {
                // Capacity 10 matches the ten puts. A column added here needs a matching read and
                // constructor argument in StatusCursorMapper, or its value is lost when the entity
                // is rebuilt.
                ContentValues values = new ContentValues(10);
                values.put("id", item.getId());
                values.put("name", item.getName());
                values.put("description", item.getDescription());
                values.put("alias", item.getAlias());
                values.put("serviceId", item.getServiceId());
                // StatusCursorMapper reads the four color columns back as String.
                values.put("shortColor", item.getShortColor());
                values.put("descriptionColor", item.getDescriptionColor());
                values.put("listShortColor", item.getListShortColor());
                values.put("listDescriptionColor", item.getListDescriptionColor());
                values.put("featuresJson", item.getFeaturesJson());
                return values;
        }

        @Override
        public b_2 c(StatusEntity item) {
                return b_2.b().a("Status").a();
        }

        @Override
        public e_2 d(StatusEntity item) {
                return e_2.b().a("Status").b("id = ?").c(item.getId()).a();
        }
}
