// butterknife.internal.DebouncingOnClickListener under the name the first commit calls it by; doClick hands on to b.
package i2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class b_2 extends DebouncingOnClickListener {
  public abstract void b(View v);

  @Override
  public void doClick(View v) {
    b(v);
  }
}
