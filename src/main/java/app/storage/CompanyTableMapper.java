/*
 * Column names for the Company table, plus three builders keyed on them. b copies all twelve
 * entity fields into ContentValues, c names only the table, and d narrows to the row whose id
 * matches. CompanyReader and CompanyDeleteQuery use the same constants, so renaming one here
 * changes every side.
 */
package app.storage;

import android.content.ContentValues;

/**
 * Database Vars:Schema
 */
public class CompanyTableMapper extends v8.a_2<CompanyEntity> {
    public static final String TABLE = "Company";

    public static final String ID = "id";

    public static final String COMPANY_ID = "companyId";

    public static final String ORD = "ord";

    public static final String NAME = "name";

    public static final String LOGO_ICON = "logoIcon";

    public static final String COMPANY_SUPPORT_MODEL_JSON = "companySupportModelJson";

    public static final String IS_ACTIVE = "isActive";

    public static final String MAIN_BUTTON_JSON = "mainButtonJson";

    public static final String HASH = "hash";

    public static final String SELECTOR_ICON = "selectorIcon";

    public static final String SCREENS_JSON = "screensJson";

    public static final String ACTIONS_JSON = "actionsJson";


    @Override
    public ContentValues b(CompanyEntity companyEntity) {
        // Sized for the twelve puts below.
        final ContentValues contentValues = new ContentValues(12);

        // The id is written with the other columns; CompanyReader turns a NULL id back into null.
        contentValues.put(ID, companyEntity.getId());

        contentValues.put(COMPANY_ID, companyEntity.getCompanyId());

        contentValues.put(ORD, companyEntity.getOrd());

        contentValues.put(NAME, companyEntity.getName());

        contentValues.put(LOGO_ICON, companyEntity.getLogoIcon());

        contentValues.put(COMPANY_SUPPORT_MODEL_JSON, companyEntity.getCompanySupportModelJson());

        // Read back with getInt, so whatever isActive returns must be stored as an integer.
        contentValues.put(IS_ACTIVE, companyEntity.isActive());

        contentValues.put(MAIN_BUTTON_JSON, companyEntity.getMainButtonJson());

        contentValues.put(HASH, companyEntity.getHash());

        contentValues.put(SELECTOR_ICON, companyEntity.getSelectorIcon());

        contentValues.put(SCREENS_JSON, companyEntity.getScreensJson());

        contentValues.put(ACTIONS_JSON, companyEntity.getActionsJson());

        return contentValues;
    }

    @Override
    public w8.b_2 c(CompanyEntity companyEntity) {
        // No row condition; only the table name is set.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(CompanyEntity companyEntity) {
        // The entity's id is bound to the ? placeholder, selecting by that id.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(companyEntity.getId())
                .a();
    }
}
