/*
 * Writes a ProcessResultEntity to "ProcessResult", which has no id column. A row is identified by
 * inspectionId together with isUnsentInspection.
 */
package app.storage;

import android.content.ContentValues;

import v8.a_2;
import w8.b_2;
import w8.e_2;

/**
 * Преобразовывает сущность результата процесса в ContentValue.
 *
 */
public class ProcessResultContentMapper extends a_2<ProcessResultEntity> {
        @Override
        public ContentValues b(ProcessResultEntity item) {
                // Capacity 3 matches the three puts, named as ProcessResultCursorMapper reads
                // them.
                ContentValues values = new ContentValues(3);
                values.put("inspectionId", item.getInspectionId());
                values.put("isUnsentInspection", item.isUnsentInspection());
                values.put("processFilesJson", item.getProcessFilesJson());
                return values;
        }

        @Override
        public b_2 c(ProcessResultEntity item) {
                return b_2.b().a("ProcessResult").a();
        }

        /**
         * Both placeholders are filled in order, so the same inspectionId with a different
         * isUnsentInspection value selects a different row.
         */
        @Override
        public e_2 d(ProcessResultEntity item) {
                return e_2.b().a("ProcessResult").b("inspectionId = ? AND isUnsentInspection = ?").c(item.getInspectionId(), item.isUnsentInspection()).a();
        }
}
