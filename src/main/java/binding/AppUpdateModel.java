// butterknife.internal.DebouncingOnClickListener under the name the first commit calls it by (its onClick is final: subclasses override doClick).
package binding;

import butterknife.internal.DebouncingOnClickListener;

public abstract class AppUpdateModel extends DebouncingOnClickListener {
}
