/*
 * Passes the ProcessForm table mapper, reader and delete query, typed on ProcessFormEntity, to the
 * p8.b_2 parent.
 */
package app.storage;

public class NotificationNetworkQueryTable extends p8.b_2<ProcessFormEntity> {
    public NotificationNetworkQueryTable(){
        super(new ProcessFormTableMapper(),new ProcessFormReader(),new ProcessFormDeleteQuery());
    }
}
