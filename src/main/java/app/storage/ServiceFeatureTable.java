package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Таблица fearures описаний сервисов.
 */
public class ServiceFeatureTable extends SQLiteTypeMapping<ServiceFeatureEntity> {
        /**
         * Rows are keyed by serviceId, not id, in both the query and the content mapper.
         */
        public ServiceFeatureTable() {
                super(
                        new ServiceFeatureContentMapper(),
                        new ServiceFeatureCursorMapper(),
                        new ServiceFeatureQuery()
                );
        }
}
