package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ServiceNoDeleteWarningWriter extends DefaultPutResolver<ServiceNoDeleteWarningEntity> {
    @Override
    public ContentValues mapToContentValues(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        // Two columns and no id: serviceId serves as the key.
        final ContentValues values = new ContentValues(2);
        values.put("serviceId", serviceNoDeleteWarningEntity.getServiceId());
        values.put("warningJson", serviceNoDeleteWarningEntity.getWarningJson());

        return values;
    }

    @Override
    public InsertQuery mapToInsertQuery(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        // Names only the ServiceNoDeleteWarning table.
        return InsertQuery.builder().table("ServiceNoDeleteWarning").build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ServiceNoDeleteWarningEntity serviceNoDeleteWarningEntity) {
        // Updates match on serviceId, the same key ServiceNoDeleteWarningDeleter uses.
        return UpdateQuery.builder().table("ServiceNoDeleteWarning").where("serviceId = ?").whereArgs(new Long[]{serviceNoDeleteWarningEntity.getServiceId()}).build();
    }
}
