/*
 * Combines the SearchVariant write, read and delete mappers into the p8.b_2 for
 * SearchVariantEntity.
 */
package app.storage;

public class SearchVariantDao extends p8.b_2<SearchVariantEntity> {
    public SearchVariantDao() {
        super(
                new SearchVariantWriteMapper(),
                new SearchVariantReadMapper(),
                new SearchVariantDeleter()
        );
    }
}
