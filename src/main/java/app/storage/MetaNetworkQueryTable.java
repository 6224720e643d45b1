package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица сущностей с неотправленными на сервер мета запросами.
 */
public class MetaNetworkQueryTable extends SQLiteTypeMapping<InspectionProcessMetaNetworkQueryEntity> {
        /**
         * Arguments go writer, cursor mapper, id query, the same order the other tables use.
         */
        public MetaNetworkQueryTable() {
            super(
                    new InspectionProcessMetaNetworkQueryWriter(),
                    new MetaNetworkQueryCursorMapper(),
                    new MetaNetworkQueryIdQuery()
            );
        }


}
