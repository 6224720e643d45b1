package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ServiceStatusListWriteMapper extends DefaultPutResolver<ServiceStatusListEntity> {
    @Override
    public ContentValues mapToContentValues(ServiceStatusListEntity obj) {
        // No id column is written. Rows here are keyed by serviceId.
        ContentValues values = new ContentValues(2);
        values.put("serviceId", obj.getServiceId());
        values.put("statusListJson", obj.getStatusListJson());
        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(ServiceStatusListEntity obj) {
        return InsertQuery.builder().table("ServiceStatusList").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ServiceStatusListEntity obj) {
        // The row filter matches on serviceId, not on an id column.
        return UpdateQuery.builder().table("ServiceStatusList").where("serviceId = ?").whereArgs(new Long[]{obj.getServiceId()}).build();
    }
}
