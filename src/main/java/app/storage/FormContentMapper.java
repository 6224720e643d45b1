/*
 * Writes a FormEntity to the "Form" table: b fills ContentValues with its three columns, and d
 * selects by id, as FormIdQuery does.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность формы в ContentValue.
 *
 */
public class FormContentMapper extends a_2<FormEntity> {
        @Override
        public ContentValues b(FormEntity item) {
                // Capacity 3 matches the three puts below, and the keys must match the names that
                // FormCursorMapper reads back.
                ContentValues values = new ContentValues(3);
                values.put("id", item.getId());
                values.put("serviceId", item.getServiceId());
                values.put("formsJson", item.getFormsJson());
                return values;
        }

        @Override
        public b_2 c(FormEntity item) {
                return b_2.b().a("Form").a();
        }

        @Override
        public e_2 d(FormEntity item) {
                return e_2.b().a("Form").b("id = ?").c(item.getId()).a();
        }
}
