/*
 * Assembles the "Form" table on b_2 from its content mapper, cursor mapper and id query, passed in
 * that order.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица конфигурации форм.
 */
public class FormTable extends b_2<FormEntity> {
        public FormTable() {
                super(
                        new FormContentMapper(),
                        new FormCursorMapper(),
                        new FormIdQuery()
                );
        }
}
