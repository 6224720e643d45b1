package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Matches UnSentChunkFile rows by id, the same key the writer updates on.
 */
public class UnSentChunkFileDeleter extends DefaultDeleteResolver<UnSentChunkFileEntity> {
    @Override
    public DeleteQuery mapToDeleteQuery(UnSentChunkFileEntity unSentChunkFileEntity) {
        return DeleteQuery.builder().table("UnSentChunkFile").where("id = ?").whereArgs(new Long[]{unSentChunkFileEntity.getId()}).build();
    }
}
