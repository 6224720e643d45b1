// butterknife.internal.DebouncingOnClickListener under the name the first commit calls it by (subclasses override doClick).
package i2;

import butterknife.internal.DebouncingOnClickListener;

public abstract class AppUpdateModel extends DebouncingOnClickListener {
}
