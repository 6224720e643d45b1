// com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver under the name the first commit calls it by; mapToDeleteQuery hands on to b.
package r8;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public abstract class a_2<T> extends DefaultDeleteResolver<T> {
  public abstract w8.a_2 b(T object);

  @Override
  protected DeleteQuery mapToDeleteQuery(T object) {
    return b(object).query();
  }
}
