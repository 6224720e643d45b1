/*
 * Maps an InspectionProcessMetaNetworkQueryEntity to ten columns and names the
 * InspectionProcessMetaNetworkQuery table for the w8.b_2 and w8.e_2 builders, with the w8.e_2 one
 * keyed on "id = ?".
 */
package app.storage;

import android.content.ContentValues;

public class InspectionProcessMetaNetworkQueryWriter extends v8.a_2<InspectionProcessMetaNetworkQueryEntity> {
    public InspectionProcessMetaNetworkQueryWriter() {
        super();
    }

    @Override
    public ContentValues b(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Capacity 10 equals the number of put calls below; unlike
        // InspectionProcessNetworkQueryWriter, no fileSize or useInProgress column is written
        // here.
        final ContentValues values = new ContentValues(10);
        values.put("id", inspectionProcessNetworkQueryEntity.getId());
        values.put("innerInspectionId", inspectionProcessNetworkQueryEntity.getInnerInspectionId());
        values.put("innerProcessHash", inspectionProcessNetworkQueryEntity.getInnerProcessHash());
        values.put("queryType", inspectionProcessNetworkQueryEntity.getQueryType());
        values.put("queryJsonData", inspectionProcessNetworkQueryEntity.getQueryJsonData());
        values.put("offlineMoment", inspectionProcessNetworkQueryEntity.getOfflineMoment());
        values.put("countQueries", inspectionProcessNetworkQueryEntity.getCountQueries());
        values.put("isSent", inspectionProcessNetworkQueryEntity.isSent());
        values.put("userId", inspectionProcessNetworkQueryEntity.getUserId());
        values.put("apiVersion", inspectionProcessNetworkQueryEntity.getApiVersion());
        return values;
    }

    @Override
    public w8.b_2 c(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        return w8.b_2.b().a("InspectionProcessMetaNetworkQuery").a();
    }

    @Override
    public w8.e_2 d(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // The one-element array gives the value for the single ? in "id = ?", so the two must
        // change together if the condition gains a placeholder.
        return w8.e_2.b().a("InspectionProcessMetaNetworkQuery").b("id = ?").c(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).a();
    }
}
