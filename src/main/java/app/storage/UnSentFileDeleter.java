package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class UnSentFileDeleter extends DefaultDeleteResolver<UnSentFile> {
    @Override
    public DeleteQuery mapToDeleteQuery(UnSentFile unSentFile) {
        // Binds recordId, which the writer stores under the "id" column.
        return DeleteQuery.builder().table("UnSentFile").where("id = ?").whereArgs(new Long[]{unSentFile.recordId}).build();
    }
}
