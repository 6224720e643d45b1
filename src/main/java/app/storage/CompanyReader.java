/*
 * Rebuilds a CompanyEntity from the cursor's current row, looking each column up by the name
 * CompanyTableMapper writes and passing them in constructor order.
 */
package app.storage;

import android.database.Cursor;

public class CompanyReader extends t8.a_2<CompanyEntity> {

    @Override
    public CompanyEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked, so a SQL NULL id becomes null instead of being left to getLong.
        // isActive is read with getInt, so the mapper must store it as an integer, and ord is read
        // the same way.
        return new CompanyEntity(
                cursor.isNull(cursor.getColumnIndex(CompanyTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(CompanyTableMapper.ID)),
                cursor.getLong(cursor.getColumnIndex(CompanyTableMapper.COMPANY_ID)),
                cursor.getInt(cursor.getColumnIndex(CompanyTableMapper.ORD)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.NAME)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.LOGO_ICON)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.COMPANY_SUPPORT_MODEL_JSON)),
                cursor.getInt(cursor.getColumnIndex(CompanyTableMapper.IS_ACTIVE)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.MAIN_BUTTON_JSON)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.HASH)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.SELECTOR_ICON)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.SCREENS_JSON)),
                cursor.getString(cursor.getColumnIndex(CompanyTableMapper.ACTIONS_JSON))
        );
    }
}
