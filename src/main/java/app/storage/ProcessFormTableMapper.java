package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ProcessFormTableMapper extends DefaultPutResolver<ProcessFormEntity> {

    public static final String TABLE = "ProcessForm";

    public static final String ID = "id";

    public static final String PROCESS_TYPE = "processType";

    public static final String FORM_JSON = "formJson";

    @Override
    public ContentValues mapToContentValues(ProcessFormEntity processFormEntity) {
        // Three entries, the same three names ProcessFormReader reads back.
        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(ID, processFormEntity.getId());
        contentValues.put(PROCESS_TYPE, processFormEntity.getProcessType());
        contentValues.put(FORM_JSON, processFormEntity.getFormJson());
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(ProcessFormEntity processFormEntity) {
        // Table only, no row condition.
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ProcessFormEntity processFormEntity) {
        // Narrows to the row whose id matches, bound through the placeholder.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(processFormEntity.getId())
                .build();
    }
}
