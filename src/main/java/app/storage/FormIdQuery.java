package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class FormIdQuery extends DefaultDeleteResolver<FormEntity> {
        @Override
        public DeleteQuery mapToDeleteQuery(FormEntity item) {
                // Selects from "Form" the row whose id equals the item's id.
                return DeleteQuery.builder()
                        .table("Form")
                        .where("id = ?")
                        .whereArgs(item.getId())
                        .build();
        }
}
