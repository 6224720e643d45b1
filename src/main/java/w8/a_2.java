// com.pushtorefresh.storio.sqlite.queries.DeleteQuery under the name the first commit calls it by; its builder hands on to DeleteQuery's.
package w8;

import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public final class a_2 {
  /**
   * The built DeleteQuery, fixed at construction, since the only way to make an instance is the
   * builder's a().
   */
  private final DeleteQuery query;

  private a_2(DeleteQuery query) {
    this.query = query;
  }

  public DeleteQuery query() {
    return query;
  }

  /**
   * Starts the chain: b(), then a(table), optionally b(where) and c(args), then a() to build.
   */
  public static Builder b() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Only this step returns a CompleteBuilder, so a table is always set before building.
     */
    public CompleteBuilder a(String table) {
      return new CompleteBuilder(DeleteQuery.builder().table(table));
    }
  }

  public static final class CompleteBuilder {
    private DeleteQuery.CompleteBuilder builder;

    private CompleteBuilder(DeleteQuery.CompleteBuilder builder) {
      this.builder = builder;
    }

    public CompleteBuilder b(String where) {
      // Reassigns the wrapped builder with what the delegate returns, so the chain works whether
      // StorIO hands back the same builder or a new one.
      builder = builder.where(where);
      return this;
    }

    @SafeVarargs
    public final <T> CompleteBuilder c(T... whereArgs) {
      builder = builder.whereArgs(whereArgs);
      return this;
    }

    public a_2 a() {
      return new a_2(builder.build());
    }
  }
}
