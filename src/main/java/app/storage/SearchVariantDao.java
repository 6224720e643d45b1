package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the SearchVariant mappers with a deleter keyed by id.
 */
public class SearchVariantDao extends SQLiteTypeMapping<SearchVariantEntity> {
    public SearchVariantDao() {
        super(
                new SearchVariantWriteMapper(),
                new SearchVariantReadMapper(),
                new SearchVariantDeleter()
        );
    }
}
