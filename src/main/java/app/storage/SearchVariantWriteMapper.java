package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class SearchVariantWriteMapper extends DefaultPutResolver<SearchVariantEntity> {
    @Override
    public ContentValues mapToContentValues(SearchVariantEntity obj) {
        // Three columns, matching the fields SearchVariantReadMapper reads back.
        ContentValues values = new ContentValues(3);
        values.put("id", obj.getId());
        values.put("searchText", obj.getSearchText());
        values.put("userId", obj.getUserId());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(SearchVariantEntity obj) {
        return InsertQuery.builder().table("SearchVariant").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(SearchVariantEntity obj) {
        // Rows are matched by id. An entity read with a NULL id passes null here.
        return UpdateQuery.builder().table("SearchVariant").where("id = ?").whereArgs(new Long[]{obj.getId()}).build();
    }
}
