package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность результата процесса в ContentValue.
 *
 */
public class ProcessResultContentMapper extends DefaultPutResolver<ProcessResultEntity> {
        @Override
        public ContentValues mapToContentValues(ProcessResultEntity item) {
                // There are three columns and no id. The row key is the inspectionId and
                // isUnsentInspection pair.
                ContentValues values = new ContentValues(3);
                values.put("inspectionId", item.getInspectionId());
                values.put("isUnsentInspection", item.isUnsentInspection());
                values.put("processFilesJson", item.getProcessFilesJson());
                return values;
        }

        @Override
        public InsertQuery mapToInsertQuery(ProcessResultEntity item) {
                return InsertQuery.builder().table("ProcessResult").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(ProcessResultEntity item) {
                // Both values are bound in placeholder order. Swapping them would compare
                // inspectionId against isUnsentInspection and match the wrong row.
                return UpdateQuery.builder().table("ProcessResult").where("inspectionId = ? AND isUnsentInspection = ?").whereArgs(item.getInspectionId(), item.isUnsentInspection()).build();
        }
}
