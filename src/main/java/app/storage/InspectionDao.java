package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the Inspection mappers, which match rows by the id column, not inspectionId.
 */
public class InspectionDao extends SQLiteTypeMapping<InspectionEntity> {
    public InspectionDao() {
        super(
                new InspectionWriter(),
                new InspectionReader(),
                new InspectionDeleter()
        );
    }
}
