/*
 * Describes a lookup in "ServiceFeature" by serviceId, with the selection "serviceId = ?" and
 * getServiceId() as its argument.
 */
package app.storage;

/**
 * Описание запроса получения объекта по serviceId.
 *
 */
public class ServiceFeatureQuery extends r8.a_2<ServiceFeatureEntity> {
        @Override
        public w8.a_2 b(ServiceFeatureEntity item) {
                return w8.a_2.b()
                        .a("ServiceFeature")
                        .b("serviceId = ?")
                        .c(item.getServiceId())
                        .a();
        }
}
