package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class InspectionSearchTable extends SQLiteTypeMapping<InsureTypeEntity> {
    public InspectionSearchTable(){

        // Built from the InsureType mapper, reader and delete query for InsureTypeEntity.
        super(new InsureTypeTableMapper(),new InsureTypeReader(),new InsureTypeDeleteQuery());
    }

}
