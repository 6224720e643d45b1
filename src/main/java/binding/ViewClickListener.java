// butterknife.internal.DebouncingOnClickListener under the name the first commit calls it by (subclasses override doClick).
package binding;

import butterknife.internal.DebouncingOnClickListener;

public abstract class ViewClickListener extends DebouncingOnClickListener {
}
