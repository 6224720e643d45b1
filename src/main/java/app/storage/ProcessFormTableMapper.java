/*
 * Names the ProcessForm columns and builds, for each entity, its three-column ContentValues, a
 * w8.b_2 that names only the table, and a w8.e_2 for the row with the entity's id.
 */
package app.storage;

import android.content.ContentValues;

public class ProcessFormTableMapper extends v8.a_2<ProcessFormEntity> {

    public static final String TABLE = "ProcessForm";

    public static final String ID = "id";

    public static final String PROCESS_TYPE = "processType";

    public static final String FORM_JSON = "formJson";

    @Override
    public ContentValues b(ProcessFormEntity processFormEntity) {
        // Sized for the three puts below, whose names ProcessFormReader reads back.
        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(ID, processFormEntity.getId());
        contentValues.put(PROCESS_TYPE, processFormEntity.getProcessType());
        contentValues.put(FORM_JSON, processFormEntity.getFormJson());
        return contentValues;
    }

    @Override
    public w8.b_2 c(ProcessFormEntity processFormEntity) {
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(ProcessFormEntity processFormEntity) {
        // The id goes into the ? placeholder rather than into the string.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(processFormEntity.getId())
                .a();
    }
}
