package app.storage;

public class ProcessResultTable extends p8.b_2<ProcessResultEntity> {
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
