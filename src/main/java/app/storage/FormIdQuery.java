/*
 * Describes a lookup in "Form" by id, with the selection "id = ?" and getId() as its argument.
 */
package app.storage;

/**
 * Описание запроса получения объекта по id.
 *
 */
public class FormIdQuery extends r8.a_2<FormEntity> {
        @Override
        public w8.a_2 b(FormEntity item) {
                return w8.a_2.b()
                        .a("Form")
                        .b("id = ?")
                        .c(item.getId())
                        .a();
        }
}
