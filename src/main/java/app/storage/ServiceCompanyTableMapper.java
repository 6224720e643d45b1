package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ServiceCompanyTableMapper extends DefaultPutResolver<ServiceCompanyEntity> {

    public static final String TABLE = "ServiceCompany";

    public static final String ID = "id";

    public static final String SERVICE_ID = "serviceId";

    public static final String COMPANY_ID = "companyId";

    @Override
    public ContentValues mapToContentValues(ServiceCompanyEntity serviceCompanyEntity) {
        // Capacity 3 matches the id, serviceId and companyId puts.
        final ContentValues contentValues = new ContentValues(3);

        contentValues.put(ID, serviceCompanyEntity.getId());

        contentValues.put(SERVICE_ID, serviceCompanyEntity.getServiceId());

        contentValues.put(COMPANY_ID, serviceCompanyEntity.getCompanyId());

        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(ServiceCompanyEntity serviceCompanyEntity) {
        // No condition: the builder names only the table.
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ServiceCompanyEntity serviceCompanyEntity) {
        // Matches the stored row by the entity's id, the same column the reader treats as
        // nullable.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(serviceCompanyEntity.getId())
                .build();
    }
}
