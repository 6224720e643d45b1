// butterknife.internal.Utils under the name the first commit calls it by; each member hands on to Utils.
package i2;

import android.view.View;

import java.util.List;

import butterknife.internal.Utils;

public final class ViewFinder {
  private ViewFinder() {
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    return Utils.castView(view, id, who, cls);
  }

  @SafeVarargs
  public static <T> List<T> collectViews(T... views) {
    return Utils.listFilteringNull(views);
  }

  public static View findRequiredView(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
