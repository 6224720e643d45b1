/*
 * Describes a lookup in the "InspectionDetail" table by the entity's id, with the selection "id =
 * ?" and getId() as its only argument.
 */
package app.storage;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class InspectionDetailIdQuery extends r8.a_2<InspectionDetailEntity> {
        @Override
        public w8.a_2 b(InspectionDetailEntity item) {
                return w8.a_2.b()
                        .a("InspectionDetail")
                        .b("id = ?")
                        .c(item.getId())
                        .a();
        }
}
