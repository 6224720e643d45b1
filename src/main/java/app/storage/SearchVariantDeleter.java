/*
 * Builds a w8.a_2 for the SearchVariant table with the condition "id = ?" and the entity id as its
 * one value.
 */
package app.storage;

public class SearchVariantDeleter extends r8.a_2<SearchVariantEntity> {
    @Override
    public w8.a_2 b(SearchVariantEntity searchVariantEntity) {
        return w8.a_2.b()
                .a("SearchVariant")
                .b("id = ?")
                .c(new Long[]{searchVariantEntity.getId()})
                .a();
    }
}
