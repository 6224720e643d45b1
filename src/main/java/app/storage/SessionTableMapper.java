package app.storage;

import android.content.ContentValues;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Database Vars:Schema
 */
public class SessionTableMapper extends DefaultPutResolver<SessionEntity> {

    public static final String TABLE = "Session";

    public static final String ID = "id";

    public static final String START_DATE = "startDate";

    public static final String FINISH_DATE = "finishDate";

    public static final String FEEDBACK_ID = "feedbackId";

    @Override
    public ContentValues mapToContentValues(SessionEntity session) {
        // Sized for the four columns put below.
        final ContentValues contentValues = new ContentValues(4);

        contentValues.put(ID, session.getId());

        contentValues.put(START_DATE, session.getStartDate());

        contentValues.put(FINISH_DATE, session.getFinishDate());

        contentValues.put(FEEDBACK_ID, session.getFeedbackId());

        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(SessionEntity session) {
        // Targets the whole table; no row condition is added here.
        return InsertQuery.builder()
                .table(TABLE)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(SessionEntity session) {
        // Narrows to the row whose id equals the session's, bound as an argument.
        return UpdateQuery.builder()
                .table(TABLE)
                .where(ID + " = ?")
                .whereArgs(session.getId())
                .build();
    }
}
