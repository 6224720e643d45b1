package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ProcessResultTable extends SQLiteTypeMapping<ProcessResultEntity> {
    /**
     * Unlike the other tables, its delete query matches on inspectionId and isUnsentInspection
     * rather than an id column.
     */
    public ProcessResultTable() {
        super(
                /**
                 * Объект для упаковки данных модели для передачи в базу данных
                 */
                new ProcessResultContentMapper(),
                /**
                 * Объект для чтения данных модели из результата запроса к базе данных
                 */
                new ProcessResultCursorMapper(),
                /**
                 * Объект для удаления данных модели из базы данных
                 */
                new ProcessResultDeleteQuery()
        );
    }
}
