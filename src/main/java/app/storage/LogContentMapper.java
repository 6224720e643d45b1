package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность лога в ContentValue.
 *
 */
public class LogContentMapper extends DefaultPutResolver<LogEntity> {
        @Override
        public ContentValues mapToContentValues(LogEntity item) {
                // The capacity of 7 equals the columns put below, which are the same seven names
                // LogCursorMapper reads back.
                ContentValues values = new ContentValues(7);
                values.put("id", item.getId());
                values.put("sessionId", item.getSessionId());
                values.put("screenName", item.getScreenName());
                values.put("eventType", item.getEventType());
                values.put("fieldBundle", item.getFieldBundle());
                values.put("date", item.getDate());
                values.put("isSent", item.isSent());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(LogEntity item) {
                return InsertQuery.builder().table("Log").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(LogEntity item) {
                // Matches on id alone. Only the row whose id equals the item's getId value is
                // addressed.
                return UpdateQuery.builder().table("Log").where("id = ?").whereArgs(item.getId()).build();
        }
}
