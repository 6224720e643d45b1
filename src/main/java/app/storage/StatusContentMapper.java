package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность статуса в ContentValue.
 *
 */
public class StatusContentMapper extends DefaultPutResolver<StatusEntity> {
        @Override
        public ContentValues mapToContentValues(StatusEntity item) {
                // The capacity of 10 equals the columns put below. StatusCursorMapper reads the
                // same ten names, so add a column to both.
                ContentValues values = new ContentValues(10);
                values.put("id", item.getId());
                values.put("name", item.getName());
                values.put("description", item.getDescription());
                values.put("alias", item.getAlias());
                values.put("serviceId", item.getServiceId());
                values.put("shortColor", item.getShortColor());
                values.put("descriptionColor", item.getDescriptionColor());
                values.put("listShortColor", item.getListShortColor());
                values.put("listDescriptionColor", item.getListDescriptionColor());
                values.put("featuresJson", item.getFeaturesJson());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(StatusEntity item) {
                return InsertQuery.builder().table("Status").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(StatusEntity item) {
                // Matches on id alone. Rows that share a serviceId are still addressed one at a
                // time.
                return UpdateQuery.builder().table("Status").where("id = ?").whereArgs(item.getId()).build();
        }
}
