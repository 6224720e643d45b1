package app.storage;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Преобразовывает сущность процесса в ContentValue.
 *
 */
public class InspectionProcessContentMapper extends DefaultPutResolver<InspectionProcessEntity> {
        @Override
        public ContentValues mapToContentValues(InspectionProcessEntity item) {
                // The capacity of 10 equals the columns put below. InspectionProcessCursorMapper
                // reads the same ten names back.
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
        public InsertQuery mapToInsertQuery(InspectionProcessEntity item) {
                return InsertQuery.builder().table("InspectionProcess").build();
        }

        @Override
        public UpdateQuery mapToUpdateQuery(InspectionProcessEntity item) {
                // Matches on id alone. innerInspectionId and the two hashes take no part in the
                // match.
                return UpdateQuery.builder().table("InspectionProcess").where("id = ?").whereArgs(item.getId()).build();
        }
}
