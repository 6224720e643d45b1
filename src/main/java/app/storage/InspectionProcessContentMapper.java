/*
 * Writes an InspectionProcessEntity to the "InspectionProcess" table. Method b copies all ten
 * fields into ContentValues under the column names that InspectionProcessCursorMapper reads back,
 * and d selects one row by id.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность процесса в ContentValue.
 *
 */
public class InspectionProcessContentMapper extends a_2<InspectionProcessEntity> {
        @Override
        public ContentValues b(InspectionProcessEntity item) {
                // Capacity 10 matches the ten puts below. A column added here must also be read in
                // InspectionProcessCursorMapper, or its value is lost when the entity is rebuilt.
                ContentValues values = new ContentValues(10);
                values.put("id", item.getId());
                values.put("innerInspectionId", item.getInnerInspectionId());
                values.put("innerProcessHash", item.getInnerProcessHash());
                values.put("processHash", item.getProcessHash());
                values.put("processId", item.getProcessId());
                values.put("processType", item.getProcessType());
                values.put("processIsCompleted", item.getProcessIsCompleted());
                values.put("isSent", item.isSent());
                values.put("requiredStepsJson", item.getRequiredStepsJson());
                values.put("isReset", item.isReset());
                return values;
        }

        @Override
        public b_2 c(InspectionProcessEntity item) {
                return b_2.b().a("InspectionProcess").a();
        }

        /**
         * The row is matched by id alone, so two entities with the same id use the same selection.
         */
        @Override
        public e_2 d(InspectionProcessEntity item) {
                return e_2.b().a("InspectionProcess").b("id = ?").c(item.getId()).a();
        }
}
