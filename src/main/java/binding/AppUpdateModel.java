// A click listener under the name the first commit calls it by; subclasses override onClick.
package binding;

import android.view.View;

public abstract class AppUpdateModel implements View.OnClickListener {
}
