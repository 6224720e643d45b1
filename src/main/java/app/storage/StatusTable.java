package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица статусов формы.
 */
public class StatusTable extends SQLiteTypeMapping<StatusEntity> {
        /**
         * All three parts work on the "Status" table and its id column.
         */
        public StatusTable() {
                super(
                        new StatusContentMapper(),
                        new StatusCursorMapper(),
                        new StatusIdQuery()
                );
        }
}
