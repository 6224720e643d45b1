/*
 * Assembles the "Status" table on b_2 from its content mapper, cursor mapper and id query, in that
 * order.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица статусов формы.
 */
public class StatusTable extends b_2<StatusEntity> {
        public StatusTable() {
                super(
                        new StatusContentMapper(),
                        new StatusCursorMapper(),
                        new StatusIdQuery()
                );
        }
}
