/*
 * Describes a lookup in "Status" by id, with the selection "id = ?" and getId() as its argument,
 * as StatusContentMapper.d also does.
 */
package app.storage;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class StatusIdQuery extends r8.a_2<StatusEntity> {
        @Override
        public w8.a_2 b(StatusEntity item) {
                return w8.a_2.b()
                        .a("Status")
                        .b("id = ?")
                        .c(item.getId())
                        .a();
        }
}
