package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица конфигурации форм.
 */
public class FormTable extends SQLiteTypeMapping<FormEntity> {
        /**
         * The content mapper, cursor mapper and id query all address the "Form" table.
         */
        public FormTable() {
                super(
                        new FormContentMapper(),
                        new FormCursorMapper(),
                        new FormIdQuery()
                );
        }
}
