/*
 * Describes a lookup in the "InspectionProcessMetaNetworkQuery" table by id, with the selection
 * "id = ?" and getId() as its only argument. MetaNetworkQueryTable uses it.
 */
package app.storage;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class MetaNetworkQueryIdQuery extends r8.a_2<InspectionProcessMetaNetworkQueryEntity> {
        @Override
        public w8.a_2 b(InspectionProcessMetaNetworkQueryEntity item) {
                return w8.a_2.b()
                        .a("InspectionProcessMetaNetworkQuery")
                        .b("id = ?")
                        .c(item.getId())
                        .a();
        }
}
