package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class LogTable extends SQLiteTypeMapping<LogEntity> {
    /**
     * Deletion goes through LogDeleteQuery, which matches on the id column of table Log.
     */
    public LogTable() {
        super(
                /**
                 * Объект для упаковки данных модели для передачи в базу данных
                 */
                new LogContentMapper(),
                /**
                 * Объект для чтения данных модели из результата запроса к базе данных
                 */
                new LogCursorMapper(),
                /**
                 * Объект для удаления данных модели из базы данных
                 */
                new LogDeleteQuery()
        );
    }
}
