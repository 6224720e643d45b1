// butterknife.internal.Utils under the name the first commit calls it by; each member hands on to Utils.
package i2;

import android.view.View;

import butterknife.internal.Utils;

public final class d_2 {
  private d_2() {
  }

  public static <T> T b(View view, int id, String who, Class<T> cls) {
    return Utils.castView(view, id, who, cls);
  }

  public static View d(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T e(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
