// com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver under the name the first commit calls it by (StorIO 1.13 hands readers no StorIOSQLite: they override mapFromCursor(Cursor)).
package t8;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public abstract class a_2<T> extends DefaultGetResolver<T> {
}
