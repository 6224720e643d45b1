package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class UnsentVideoFileDeleteQuery extends DefaultDeleteResolver<UnsentVideoFile> {
        @Override
        public DeleteQuery mapToDeleteQuery(UnsentVideoFile obj) {
            // The table name is spelled "UnSentVideoFile", the same as in the write mapper.
            return DeleteQuery.builder()
                    .table("UnSentVideoFile")
                    .where("id = ?")
                    .whereArgs(new Long[]{obj.id})
                    .build();
        }
    }
