/*
 * Writes a ServiceFeatureEntity to "ServiceFeature", a table with no id column. serviceId is the
 * key that d matches on, as ServiceFeatureQuery also does.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность fearures описания сервиса в ContentValue.
 *
 */
public class ServiceFeatureContentMapper extends a_2<ServiceFeatureEntity> {
        @Override
        public ContentValues b(ServiceFeatureEntity item) {
                // Capacity 2 matches the two puts, named as ServiceFeatureCursorMapper reads them.
                // featuresJson is stored as given.
                ContentValues values = new ContentValues(2);
                values.put("serviceId", item.getServiceId());
                values.put("featuresJson", item.getFeaturesJson());
                return values;
        }

        @Override
        public b_2 c(ServiceFeatureEntity item) {
                return b_2.b().a("ServiceFeature").a();
        }

        @Override
        public e_2 d(ServiceFeatureEntity item) {
                return e_2.b().a("ServiceFeature").b("serviceId = ?").c(item.getServiceId()).a();
        }
}
