/*
 * Assembles the "ServiceFeature" table on b_2 from its content mapper, cursor mapper and serviceId
 * query, so rows are found by serviceId.
 */
package app.storage;

import p8.b_2;

/**
 * Таблица fearures описаний сервисов.
 */
public class ServiceFeatureTable extends b_2<ServiceFeatureEntity> {
        public ServiceFeatureTable() {
                super(
                        new ServiceFeatureContentMapper(),
                        new ServiceFeatureCursorMapper(),
                        new ServiceFeatureQuery()
                );
        }
}
