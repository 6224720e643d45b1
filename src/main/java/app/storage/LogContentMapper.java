/*
 * Turns a LogEntity into ContentValues for the "Log" table and selects rows by id. The seven
 * column names match the ones LogCursorMapper reads.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность лога в ContentValue.
 *
 */
public class LogContentMapper extends a_2<LogEntity> {
        @Override
        public ContentValues b(LogEntity item) {
                // Capacity 7 matches the seven puts. The date is written as getDate returns it,
                // and LogCursorMapper reads it back as a String.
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
        public b_2 c(LogEntity item) {
                return b_2.b().a("Log").a();
        }

        @Override
        public e_2 d(LogEntity item) {
                return e_2.b().a("Log").b("id = ?").c(item.getId()).a();
        }
}
