/*
 * Builds the table of InspectionProcessMetaNetworkQueryEntity rows on b_2, passing
 * InspectionProcessMetaNetworkQueryWriter, MetaNetworkQueryCursorMapper and
 * MetaNetworkQueryIdQuery in that order.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица сущностей с неотправленными на сервер мета запросами.
 */
public class MetaNetworkQueryTable extends b_2<InspectionProcessMetaNetworkQueryEntity> {
        public MetaNetworkQueryTable() {
            super(
                    new InspectionProcessMetaNetworkQueryWriter(),
                    new MetaNetworkQueryCursorMapper(),
                    new MetaNetworkQueryIdQuery()
            );
        }


}
