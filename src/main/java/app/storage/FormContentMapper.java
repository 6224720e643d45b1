package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность формы в ContentValue.
 *
 */
public class FormContentMapper extends DefaultPutResolver<FormEntity> {
        @Override
        public ContentValues mapToContentValues(FormEntity item) {
                // The capacity of 3 equals the columns put below, which are the names
                // FormCursorMapper reads.
                ContentValues values = new ContentValues(3);
                values.put("id", item.getId());
                values.put("serviceId", item.getServiceId());
                values.put("formsJson", item.getFormsJson());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(FormEntity item) {
                return InsertQuery.builder().table("Form").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(FormEntity item) {
                // Matches on id alone, with the item's id bound to the placeholder.
                return UpdateQuery.builder().table("Form").where("id = ?").whereArgs(item.getId()).build();
        }
}
