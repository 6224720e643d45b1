/*
 * Gives adapters a replaceable click callback taking a view and an int, by default a no-op.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ClickableAdapter<V : RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    var clickListener: (View, Int) -> Unit = { view, _ -> }

}
