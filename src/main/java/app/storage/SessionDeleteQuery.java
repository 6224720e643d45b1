package app.storage;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class SessionDeleteQuery extends DefaultDeleteResolver<SessionEntity>{
    @Override
    public DeleteQuery mapToDeleteQuery(SessionEntity obj) {
        // Deletes the Session row whose id equals the entity's id.
        return DeleteQuery.builder()
                .table("Session")
                .where("id = ?")
                .whereArgs(new Long[]{obj.getId()})
                .build();
    }
}
