/*
 * Describes a lookup in "ProcessStep" by id, with the selection "id = ?" and getId() as its
 * argument, as ProcessStepContentMapper.d also does.
 */
package app.storage;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class ProcessStepIdQuery extends r8.a_2<ProcessStepEntity> {
        @Override
        public w8.a_2 b(ProcessStepEntity item) {
                return w8.a_2.b()
                        .a("ProcessStep")
                        .b("id = ?")
                        .c(item.getId())
                        .a();
        }
}
