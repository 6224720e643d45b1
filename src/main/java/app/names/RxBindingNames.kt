// RxBinding 1 members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent

fun TextViewTextChangeEvent.c(): CharSequence = text()
