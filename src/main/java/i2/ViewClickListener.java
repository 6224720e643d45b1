// butterknife.internal.DebouncingOnClickListener under the name the first commit calls it by; doClick hands on to onViewClick.
package i2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ViewClickListener extends DebouncingOnClickListener {
  public abstract void onViewClick(View v);

  @Override
  public void doClick(View v) {
    onViewClick(v);
  }
}
