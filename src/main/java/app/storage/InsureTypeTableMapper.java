/*
 * Names the InsureType table's columns and builds from them an entity's ContentValues and two w8
 * objects; the second is narrowed to the row with the entity's id.
 */
package app.storage;

import android.content.ContentValues;

public class InsureTypeTableMapper extends v8.a_2<InsureTypeEntity> {

    public static final String TABLE = "InsureType";

    public static final String ID = "id";

    public static final String INSURE_TYPE_ID = "insureTypeId";

    public static final String NAME = "name";

    public static final String SERVICE_ID = "serviceId";

    public static final String ICON = "icon";

    @Override
    public ContentValues b(InsureTypeEntity insureTypeEntity) {
        // Five columns and five puts below; InsureTypeReader looks up these same names.
        final ContentValues contentValues = new ContentValues(5);
        contentValues.put(ID, insureTypeEntity.getId());
        contentValues.put(INSURE_TYPE_ID, insureTypeEntity.getInsureTypeId());
        contentValues.put(NAME, insureTypeEntity.getName());
        contentValues.put(SERVICE_ID, insureTypeEntity.getServiceId());
        contentValues.put(ICON, insureTypeEntity.getIcon());
        return contentValues;
    }

    @Override
    public w8.b_2 c(InsureTypeEntity insureTypeEntity) {
        // Only the table is set, with no row condition.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(InsureTypeEntity insureTypeEntity) {
        // The entity's id is bound to the ? of the id condition.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(insureTypeEntity.getId())
                .a();
    }
}
