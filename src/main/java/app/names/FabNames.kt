// com.github.clans.fab members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import com.github.clans.fab.FloatingActionButton

fun FloatingActionButton.H(animate: Boolean) = show(animate)
fun FloatingActionButton.u(animate: Boolean) = hide(animate)
fun FloatingActionButton.y(): Boolean = isHidden
