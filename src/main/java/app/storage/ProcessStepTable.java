package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица шагов процесса.
 */
public class ProcessStepTable extends SQLiteTypeMapping<ProcessStepEntity> {
        /**
         * The content mapper, cursor mapper and id query all address the "ProcessStep" table.
         */
        public ProcessStepTable() {
                super(
                        new ProcessStepContentMapper(),
                        new ProcessStepCursorMapper(),
                        new ProcessStepIdQuery()
                );
        }
}
