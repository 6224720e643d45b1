package app.storage;

public class InspectionProcessTable extends p8.b_2<InspectionProcessEntity> {
    /**
     * Its delete query matches the literal id column of table InspectionProcess; all three parts
     * must target InspectionProcessEntity.
     */
    public InspectionProcessTable() {
        super(
                /**
                 * Объект для упаковки данных модели для передачи в базу данных
                 */
                new InspectionProcessContentMapper(),
                /**
                 * Объект для чтения данных модели из результата запроса к базе данных
                 */
                new InspectionProcessCursorMapper(),
                /**
                 * Объект для удаления данных модели из базы данных
                 */
                new InspectionProcessDeleteQuery()
        );
    }
}
