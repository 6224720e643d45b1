/*
 * Names the ServiceCompany columns and builds, for an entity, its three-column ContentValues, a
 * w8.b_2 that names only the table, and a w8.e_2 limited to the row with the entity's id.
 */
package app.storage;

import android.content.ContentValues;

public class ServiceCompanyTableMapper extends v8.a_2<ServiceCompanyEntity> {

    public static final String TABLE = "ServiceCompany";

    public static final String ID = "id";

    public static final String SERVICE_ID = "serviceId";

    public static final String COMPANY_ID = "companyId";

    @Override
    public ContentValues b(ServiceCompanyEntity serviceCompanyEntity) {
        // Three columns and three puts; ServiceCompanyReader reads the same names.
        final ContentValues contentValues = new ContentValues(3);

        contentValues.put(ID, serviceCompanyEntity.getId());

        contentValues.put(SERVICE_ID, serviceCompanyEntity.getServiceId());

        contentValues.put(COMPANY_ID, serviceCompanyEntity.getCompanyId());

        return contentValues;
    }

    @Override
    public w8.b_2 c(ServiceCompanyEntity serviceCompanyEntity) {
        // Table name only, with no row condition.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(ServiceCompanyEntity serviceCompanyEntity) {
        // Selects by the entity's id, bound to the ? placeholder.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(serviceCompanyEntity.getId())
                .a();
    }
}
