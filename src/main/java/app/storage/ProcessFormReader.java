/*
 * Rebuilds a ProcessFormEntity from the cursor's current row using ProcessFormTableMapper's column
 * names.
 */
package app.storage;

import android.database.Cursor;

public class ProcessFormReader extends t8.a_2<ProcessFormEntity> {

    @Override
    public ProcessFormEntity mapFromCursor(Cursor cursor) {
        // A NULL id stays null; processType and formJson are read as strings.
        return new ProcessFormEntity(
                cursor.isNull(cursor.getColumnIndex(ProcessFormTableMapper.ID)) ? null : cursor.getLong(cursor.getColumnIndex(ProcessFormTableMapper.ID)),
                cursor.getString(cursor.getColumnIndex(ProcessFormTableMapper.PROCESS_TYPE)),
                cursor.getString(cursor.getColumnIndex(ProcessFormTableMapper.FORM_JSON))
        );
    }
}
