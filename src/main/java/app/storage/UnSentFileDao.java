package app.storage;

/**
 * Combines the UnSentFile mappers, which key rows by the "id" column through recordId.
 */
public class UnSentFileDao extends p8.b_2<UnSentFile> {
    public UnSentFileDao() {
        super(
                new UnSentFileWriter(),
                new UnSentFileReader(),
                new UnSentFileDeleter()
        );
    }
}
