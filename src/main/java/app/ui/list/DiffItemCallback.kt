/*
 * Adapts two comparison lambdas to DiffUtil.ItemCallback.
 */
package app.ui.list

import androidx.recyclerview.widget.DiffUtil

class DiffItemCallback<T : Any>(
    private val isSame: (T, T) -> Boolean = { old, new -> old.javaClass.simpleName == new.javaClass.simpleName },
    private val isContentSame: (T, T) -> Boolean = { old, new -> old == new },
) : DiffUtil.ItemCallback<T>() {

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        isContentSame(oldItem, newItem)

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        isSame(oldItem, newItem)

}
