// AndroidX members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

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
fun RecyclerView.ViewHolder.j(): Int = adapterPosition
fun RecyclerView.p(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)
fun SnapHelper.b(recyclerView: RecyclerView?) = attachToRecyclerView(recyclerView)
fun LinearLayoutManager.i2(): Int = findFirstVisibleItemPosition()
fun AppCompatActivity.r9(): ActionBar? = supportActionBar
fun ActionBar.w(indicatorRes: Int) = setHomeAsUpIndicator(indicatorRes)
fun ActionBar.u(showTitle: Boolean) = setDisplayShowTitleEnabled(showTitle)

// ConstraintLayout.LayoutParams fields as InspectionFixingActivity names them.
var ConstraintLayout.LayoutParams.I: String? get() = dimensionRatio; set(value) { dimensionRatio = value }
var ConstraintLayout.LayoutParams.i: Int get() = topToTop; set(value) { topToTop = value }
var ConstraintLayout.LayoutParams.l: Int get() = bottomToBottom; set(value) { bottomToBottom = value }
var ConstraintLayout.LayoutParams.t: Int get() = startToStart; set(value) { startToStart = value }
var ConstraintLayout.LayoutParams.v: Int get() = endToEnd; set(value) { endToEnd = value }
fun ConstraintSet.g(layout: ConstraintLayout) = clone(layout)
fun ConstraintSet.j(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int) = connect(startId, startSide, endId, endSide, margin)
fun ConstraintSet.c(layout: ConstraintLayout) = applyTo(layout)
