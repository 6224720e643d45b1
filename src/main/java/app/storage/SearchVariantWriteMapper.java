/*
 * Turns a SearchVariant entity into three column values, and into w8 values that carry the string
 * "SearchVariant", the second of them keyed by id.
 */
package app.storage;

import android.content.ContentValues;

public class SearchVariantWriteMapper extends v8.a_2<SearchVariantEntity> {
    @Override
    public ContentValues b(SearchVariantEntity obj) {
        // Capacity 3 matches the id, searchText and userId puts below.
        ContentValues values = new ContentValues(3);
        values.put("id", obj.getId());
        values.put("searchText", obj.getSearchText());
        values.put("userId", obj.getUserId());
        return values;
    }

    @Override
    public w8.b_2 c(SearchVariantEntity obj) {
        return w8.b_2.b().a("SearchVariant").a();
    }

    @Override
    public w8.e_2 d(SearchVariantEntity obj) {
        return w8.e_2.b().a("SearchVariant").b("id = ?").c(new Long[]{obj.getId()}).a();
    }
}
