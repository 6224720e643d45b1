package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class InspectionListTable extends SQLiteTypeMapping<InspectionListEntity> {
    /**
     * Pairs the write mapper, read mapper and delete query for InspectionListEntity.
     */
    public InspectionListTable() {
        super(new InspectionListWriteMapper(), new InspectionListReadMapper(), new InspectionListDeleteQuery());
    }
}
