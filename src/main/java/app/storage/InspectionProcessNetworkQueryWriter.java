/*
 * Flattens an InspectionProcessNetworkQueryEntity into twelve columns and names the
 * InspectionProcessNetworkQuery table for w8.b_2 and, with "id = ?" on the entity id, for w8.e_2.
 * The column set mirrors what InspectionProcessNetworkQueryReader reads back.
 */
package app.storage;

import android.content.ContentValues;

public class InspectionProcessNetworkQueryWriter extends v8.a_2<InspectionProcessNetworkQueryEntity> {
    public InspectionProcessNetworkQueryWriter() {
        super();
    }

    @Override
    public ContentValues b(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Capacity 12 is only a sizing hint for the twelve puts; a column added here must also be
        // read in InspectionProcessNetworkQueryReader, or it is stored but never loaded.
        final ContentValues values = new ContentValues(12);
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
        values.put("fileSize", inspectionProcessNetworkQueryEntity.getFileSize());
        values.put("useInProgress", inspectionProcessNetworkQueryEntity.getUseInProgress());

        return values;
    }

    @Override
    public w8.b_2 c(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        return w8.b_2.b().a("InspectionProcessNetworkQuery").a();
    }

    @Override
    public w8.e_2 d(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // One Long in the array for the one ? in the condition; the entity id supplies it.
        return w8.e_2.b().a("InspectionProcessNetworkQuery").b("id = ?").c(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).a();
    }
}
