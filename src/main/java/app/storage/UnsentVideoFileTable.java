/*
 * Hands the UnsentVideoFile write mapper, read mapper and delete query to the p8.b_2 parent.
 */
package app.storage;

public class UnsentVideoFileTable extends p8.b_2<UnsentVideoFile> {
    public UnsentVideoFileTable() {
        super(new UnsentVideoFileWriteMapper(), new UnsentVideoFileReadMapper(), new UnsentVideoFileDeleteQuery());
    }
}
