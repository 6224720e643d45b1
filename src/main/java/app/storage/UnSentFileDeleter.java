package app.storage;

public class UnSentFileDeleter extends r8.a_2<UnSentFile> {
    @Override
    public w8.a_2 b(UnSentFile unSentFile) {
        // Binds recordId, which the writer stores under the "id" column.
        return w8.a_2.b().a("UnSentFile").b("id = ?").c(new Long[]{unSentFile.recordId}).a();
    }
}
