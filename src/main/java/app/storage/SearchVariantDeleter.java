package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class SearchVariantDeleter extends DefaultDeleteResolver<SearchVariantEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(SearchVariantEntity searchVariantEntity) {
        // Matches SearchVariant rows by the numeric id column.
        return DeleteQuery.builder()
                .table("SearchVariant")
                .where("id = ?")
                .whereArgs(new Long[]{searchVariantEntity.getId()})
                .build();
    }
}
