/*
 * Rebuilds an InspectionProcessEntity from one cursor row, reading the ten columns that
 * InspectionProcessContentMapper writes and passing them to the constructor in parameter order.
 */
package app.storage;

import android.database.Cursor;

import t8.a_2;

/**
 * Преобразовывает курсор с запроса в InspectionProcessEntity.
 *
 */
public class InspectionProcessCursorMapper extends a_2<InspectionProcessEntity> {
        @Override
        public InspectionProcessEntity mapFromCursor(Cursor cursor) {
                // Only id is read as nullable: a NULL there gives a null id rather than a number.
                Long id = null;
                if (!cursor.isNull(cursor.getColumnIndex("id"))) {
                        id = cursor.getLong(cursor.getColumnIndex("id"));
                }
                long innerInspectionId = cursor.getLong(cursor.getColumnIndex("innerInspectionId"));
                String innerProcessHash = cursor.getString(cursor.getColumnIndex("innerProcessHash"));
                String processHash = cursor.getString(cursor.getColumnIndex("processHash"));
                long processId = cursor.getLong(cursor.getColumnIndex("processId"));
                String processType = cursor.getString(cursor.getColumnIndex("processType"));
                // The flags processIsCompleted, isSent and isReset come back as int and are passed
                // to the entity as int.
                int processIsCompleted = cursor.getInt(cursor.getColumnIndex("processIsCompleted"));
                int isSent = cursor.getInt(cursor.getColumnIndex("isSent"));
                String requiredStepsJson = cursor.getString(cursor.getColumnIndex("requiredStepsJson"));
                int isReset = cursor.getInt(cursor.getColumnIndex("isReset"));
                // The arguments are positional, and several share a type (two hash Strings, three
                // int flags), so swapping a pair still compiles but fills the wrong fields.
                return new InspectionProcessEntity(id, innerInspectionId, innerProcessHash, processHash,
                        processId, processType, processIsCompleted, isSent, requiredStepsJson, isReset);
        }

}
