package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Column mapping for the InspectionProcessMetaNetworkQuery table. It writes ten columns and leaves
 * out fileSize and useInProgress, which the non-Meta writer includes.
 */
public class InspectionProcessMetaNetworkQueryWriter extends DefaultPutResolver<InspectionProcessMetaNetworkQueryEntity> {
    public InspectionProcessMetaNetworkQueryWriter() {
        super();
    }

    @Override
    public ContentValues mapToContentValues(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Sized for the ten puts below. Keep the number in step when a column is added.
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
    public InsertQuery mapToInsertQuery(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Names only the table. The row contents come from b above.
        return InsertQuery.builder().table("InspectionProcessMetaNetworkQuery").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionProcessMetaNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Rows are matched on id alone, so the entity's id must identify the row.
        return UpdateQuery.builder().table("InspectionProcessMetaNetworkQuery").where("id = ?").whereArgs(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).build();
    }
}
