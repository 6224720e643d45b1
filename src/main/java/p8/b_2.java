// com.pushtorefresh.storio.sqlite.SQLiteTypeMapping under the name the first commit calls it by; the constructor hands on to SQLiteTypeMapping's.
package p8;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio.sqlite.operations.put.PutResolver;

public class b_2<T> extends SQLiteTypeMapping<T> {
  protected b_2(PutResolver<T> putResolver, GetResolver<T> getResolver, DeleteResolver<T> deleteResolver) {
    super(putResolver, getResolver, deleteResolver);
  }
}
