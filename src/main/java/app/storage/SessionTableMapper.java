/*
 * Names the Session columns and builds, for an entity, its four-column ContentValues, a w8.b_2
 * that names only the table, and a w8.e_2 limited to the row with the entity's id.
 */
package app.storage;

import android.content.ContentValues;

/**
 * Database Vars:Schema
 */
public class SessionTableMapper extends v8.a_2<SessionEntity> {

    public static final String TABLE = "Session";

    public static final String ID = "id";

    public static final String START_DATE = "startDate";

    public static final String FINISH_DATE = "finishDate";

    public static final String FEEDBACK_ID = "feedbackId";

    @Override
    public ContentValues b(SessionEntity session) {
        // Sized for the four puts below.
        final ContentValues contentValues = new ContentValues(4);

        contentValues.put(ID, session.getId());

        contentValues.put(START_DATE, session.getStartDate());

        contentValues.put(FINISH_DATE, session.getFinishDate());

        contentValues.put(FEEDBACK_ID, session.getFeedbackId());

        return contentValues;
    }

    @Override
    public w8.b_2 c(SessionEntity session) {
        // No condition; table name only.
        return w8.b_2.b()
                .a(TABLE)
                .a();
    }

    @Override
    public w8.e_2 d(SessionEntity session) {
        // The entity's id fills the ? placeholder, selecting by that id.
        return w8.e_2.b()
                .a(TABLE)
                .b(ID + " = ?")
                .c(session.getId())
                .a();
    }
}
