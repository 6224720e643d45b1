package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the InspectionSearch mappers. The deleter keys rows by inspectionId.
 */
public class InspectionSearchDao extends SQLiteTypeMapping<InspectionSearchEntity> {
    public InspectionSearchDao() {
        super(
                new InspectionSearchWriteMapper(),
                new InspectionSearchReadMapper(),
                new InspectionSearchDeleter()
        );
    }
}
