package app.storage;

public class LogTable extends p8.b_2<LogEntity> {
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
