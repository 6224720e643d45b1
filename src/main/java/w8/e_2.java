// com.pushtorefresh.storio.sqlite.queries.UpdateQuery under the name the first commit calls it by; its builder hands on to UpdateQuery's.
package w8;

import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Holds an UpdateQuery built by CompleteBuilder.a(); the private constructor makes that the only
 * way to get one.
 */
public final class e_2 {
  private final UpdateQuery query;

  private e_2(UpdateQuery query) {
    this.query = query;
  }

  public UpdateQuery query() {
    return query;
  }

  public static Builder b() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Giving the table first returns a builder that can already build; where and its arguments are
     * optional after it.
     */
    public CompleteBuilder a(String table) {
      return new CompleteBuilder(UpdateQuery.builder().table(table));
    }
  }

  public static final class CompleteBuilder {
    /**
     * Reassigned on every call, so each step chains on whatever builder the previous StorIO call
     * returned.
     */
    private UpdateQuery.CompleteBuilder builder;

    private CompleteBuilder(UpdateQuery.CompleteBuilder builder) {
      this.builder = builder;
    }

    public CompleteBuilder b(String where) {
      builder = builder.where(where);
      return this;
    }

    @SafeVarargs
    public final <T> CompleteBuilder c(T... whereArgs) {
      builder = builder.whereArgs(whereArgs);
      return this;
    }

    public e_2 a() {
      return new e_2(builder.build());
    }
  }
}
