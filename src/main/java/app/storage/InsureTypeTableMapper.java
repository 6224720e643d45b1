package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InsureTypeTableMapper extends DefaultPutResolver<InsureTypeEntity> {

    public static final String TABLE = "InsureType";

    public static final String ID = "id";

    public static final String INSURE_TYPE_ID = "insureTypeId";

    public static final String NAME = "name";

    public static final String SERVICE_ID = "serviceId";

    public static final String ICON = "icon";

    @Override
    public ContentValues mapToContentValues(InsureTypeEntity insureTypeEntity) {
        // One entry per column; the reader reads back the same five names.
        final ContentValues contentValues = new ContentValues(5);
        contentValues.put(ID, insureTypeEntity.getId());
        contentValues.put(INSURE_TYPE_ID, insureTypeEntity.getInsureTypeId());
        contentValues.put(NAME, insureTypeEntity.getName());
        contentValues.put(SERVICE_ID, insureTypeEntity.getServiceId());
        contentValues.put(ICON, insureTypeEntity.getIcon());
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(InsureTypeEntity insureTypeEntity) {
        // Only the table is set here, with no row condition.
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(InsureTypeEntity insureTypeEntity) {
        // Matches by the entity's id, the same id = ? condition the delete query uses.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(insureTypeEntity.getId())
                .build();
    }
}
