// com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver under the name the first commit calls it by; its mapTo* members hand on to b, c and d.
package v8;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public abstract class a_2<T> extends DefaultPutResolver<T> {
  public abstract ContentValues b(T object);

  public abstract w8.b_2 c(T object);

  public abstract w8.e_2 d(T object);

  @Override
  protected ContentValues mapToContentValues(T object) {
    return b(object);
  }

  @Override
  protected InsertQuery mapToInsertQuery(T object) {
    return c(object).query();
  }

  @Override
  protected UpdateQuery mapToUpdateQuery(T object) {
    return d(object).query();
  }
}
