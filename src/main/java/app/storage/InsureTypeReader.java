/*
 * Rebuilds an InsureTypeEntity from the cursor's current row using InsureTypeTableMapper's column
 * names.
 */
package app.storage;

import android.database.Cursor;

public class InsureTypeReader extends t8.a_2<InsureTypeEntity> {

    @Override
    public InsureTypeEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked, so a NULL id stays null; insureTypeId and serviceId come back
        // through getLong.
        return new InsureTypeEntity(
                cursor.isNull(cursor.getColumnIndex(InsureTypeTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(InsureTypeTableMapper.ID)),
                cursor.getLong(cursor.getColumnIndex(InsureTypeTableMapper.INSURE_TYPE_ID)),
                cursor.getString(cursor.getColumnIndex(InsureTypeTableMapper.NAME)),
                cursor.getLong(cursor.getColumnIndex(InsureTypeTableMapper.SERVICE_ID)),
                cursor.getString(cursor.getColumnIndex(InsureTypeTableMapper.ICON))
        );
    }
}
