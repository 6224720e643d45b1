/*
 * Assembles the "ProcessStep" table on b_2 from its content mapper, cursor mapper and id query,
 * passed in that order.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица шагов процесса.
 */
public class ProcessStepTable extends b_2<ProcessStepEntity> {
        public ProcessStepTable() {
                super(
                        new ProcessStepContentMapper(),
                        new ProcessStepCursorMapper(),
                        new ProcessStepIdQuery()
                );
        }
}
