// Material components members under the names the first commit calls them by; each one hands on to the real member.
package app.names

fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.W(callback: com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback) = addBottomSheetCallback(callback)
fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.q0(callback: com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback) = removeBottomSheetCallback(callback)
fun <V : android.view.View> com.google.android.material.bottomsheet.BottomSheetBehavior<V>.H0(state: Int) = setState(state)
