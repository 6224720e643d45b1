package app.storage;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class NotificationNetworkQueryTable extends SQLiteTypeMapping<ProcessFormEntity> {
    public NotificationNetworkQueryTable(){
        // Built from the ProcessForm mapper, reader and delete query for ProcessFormEntity.
        super(new ProcessFormTableMapper(),new ProcessFormReader(),new ProcessFormDeleteQuery());
    }
}
