package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Writes all twelve columns. That is two more than the Meta writer: fileSize and useInProgress.
 */
public class InspectionProcessNetworkQueryWriter extends DefaultPutResolver<InspectionProcessNetworkQueryEntity> {
    public InspectionProcessNetworkQueryWriter() {
        super();
    }

    @Override
    public ContentValues mapToContentValues(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Twelve slots for the twelve puts. The names must match those
        // InspectionProcessNetworkQueryReader looks up.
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
    public InsertQuery mapToInsertQuery(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        return InsertQuery.builder().table("InspectionProcessNetworkQuery").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InspectionProcessNetworkQueryEntity inspectionProcessNetworkQueryEntity) {
        // Matches on id alone.
        return UpdateQuery.builder().table("InspectionProcessNetworkQuery").where("id = ?").whereArgs(new Long[]{inspectionProcessNetworkQueryEntity.getId()}).build();
    }
}
