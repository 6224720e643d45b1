/*
 * Rebuilds a ServiceCompanyEntity from the cursor's current row by ServiceCompanyTableMapper's
 * column names.
 */
package app.storage;

import android.database.Cursor;

public class ServiceCompanyReader extends t8.a_2<ServiceCompanyEntity> {

    @Override
    public ServiceCompanyEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked and kept as null; serviceId and companyId come back as longs.
        return new ServiceCompanyEntity(
                cursor.isNull(cursor.getColumnIndex(ServiceCompanyTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(ServiceCompanyTableMapper.ID)),
                cursor.getLong(cursor.getColumnIndex(ServiceCompanyTableMapper.SERVICE_ID)),
                cursor.getLong(cursor.getColumnIndex(ServiceCompanyTableMapper.COMPANY_ID))
        );
    }
}
