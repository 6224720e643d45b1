// AndroidX members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

fun AlertDialog.Builder.d(cancelable: Boolean): AlertDialog.Builder = setCancelable(cancelable)
fun AlertDialog.Builder.i(message: CharSequence?): AlertDialog.Builder = setMessage(message)
fun AlertDialog.Builder.k(text: CharSequence?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = setNegativeButton(text, listener)
fun AlertDialog.Builder.l(text: CharSequence?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = setNeutralButton(text, listener)
fun AlertDialog.Builder.o(text: CharSequence?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = setPositiveButton(text, listener)
fun AlertDialog.Builder.r(title: CharSequence?): AlertDialog.Builder = setTitle(title)
fun AlertDialog.Builder.s(view: View?): AlertDialog.Builder = setView(view)
fun AlertDialog.Builder.t(): AlertDialog = show()
fun ActionBar.z(title: CharSequence?) = setTitle(title)
fun ActionBarDrawerToggle.i() = syncState()
fun DrawerLayout.d(gravity: Int) = closeDrawer(gravity)
fun Fragment.mb(args: Bundle?) = setArguments(args)
fun Fragment.ob(hasMenu: Boolean) = setHasOptionsMenu(hasMenu)
fun FragmentActivity.g9(): FragmentManager = supportFragmentManager
fun FragmentManager.k(): FragmentTransaction = beginTransaction()
fun FragmentManager.R0() = popBackStack()
fun FragmentTransaction.h(): Int = commit()
fun FragmentTransaction.q(containerViewId: Int, fragment: Fragment): FragmentTransaction = replace(containerViewId, fragment)
fun FragmentTransaction.r(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction = replace(containerViewId, fragment, tag)
fun RecyclerView.n1(position: Int) = scrollToPosition(position)
