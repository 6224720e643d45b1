// com.pushtorefresh.storio.sqlite.queries.InsertQuery under the name the first commit calls it by; its builder hands on to InsertQuery's.
package w8;

import com.pushtorefresh.storio.sqlite.queries.InsertQuery;

public final class b_2 {
  /**
   * Set once from the builder; query() hands it to StorIO unchanged.
   */
  private final InsertQuery query;

  private b_2(InsertQuery query) {
    this.query = query;
  }

  public InsertQuery query() {
    return query;
  }

  public static Builder b() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The only way into CompleteBuilder, so every built query has a table; this wrapper offers no
     * other options.
     */
    public CompleteBuilder a(String table) {
      return new CompleteBuilder(InsertQuery.builder().table(table));
    }
  }

  public static final class CompleteBuilder {
    private InsertQuery.CompleteBuilder builder;

    private CompleteBuilder(InsertQuery.CompleteBuilder builder) {
      this.builder = builder;
    }

    /**
     * Wraps what InsertQuery's builder returns in a new b_2.
     */
    public b_2 a() {
      return new b_2(builder.build());
    }
  }
}
