/*
 * Rebuilds a ServiceEntity from the current cursor row, looking columns up by literal names rather
 * than mapper constants, so each must match the stored column name exactly.
 */
package app.storage;

import android.database.Cursor;

public class ServiceReader extends t8.a_2<ServiceEntity> {

    @Override
    public ServiceEntity mapFromCursor(Cursor cursor) {
        // Only id is null-checked and kept as null. Columns such as showHintForciblyIsCanceled,
        // allowForClient, gotoDetailsOnCreate and hintsEnabled are read with getInt, and the JSON
        // and formula columns as strings, all in the constructor's argument order.
        return new ServiceEntity(
                cursor.isNull(cursor.getColumnIndex("id")) ? null : cursor.getLong(cursor.getColumnIndex("id")),
                cursor.getLong(cursor.getColumnIndex("serviceId")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("showHintForciblyIsCanceled")),
                cursor.getInt(cursor.getColumnIndex("allowForClient")),
                cursor.getInt(cursor.getColumnIndex("allowForNew")),
                cursor.getString(cursor.getColumnIndex("objectNameFormula")),
                cursor.getString(cursor.getColumnIndex("serviceNameFormula")),
                cursor.getString(cursor.getColumnIndex("hash")),
                cursor.getString(cursor.getColumnIndex("transferWeightJson")),
                cursor.getString(cursor.getColumnIndex("executionMode")),
                cursor.getInt(cursor.getColumnIndex("gotoDetailsOnCreate")),
                cursor.getString(cursor.getColumnIndex("preCreateScreen")),
                cursor.getString(cursor.getColumnIndex("extraButtonsJson")),
                cursor.getInt(cursor.getColumnIndex("allowDisableHints")),
                cursor.getInt(cursor.getColumnIndex("hintsEnabled")),
                cursor.getString(cursor.getColumnIndex("uuid")),
                cursor.getString(cursor.getColumnIndex("bannersJson"))
        );
    }
}
