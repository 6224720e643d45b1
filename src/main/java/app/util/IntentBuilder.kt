/*
 * Turns a screen class and key/value pairs into an explicit Intent. build takes the pairs as
 * varargs and hands them to createIntent, which walks them in order and picks the putExtra
 * overload for each value's runtime type. A key given twice keeps the value of its last pair.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Builds an explicit intent for a screen and puts each key/value pair into its extras, choosing
 * the Intent.putExtra overload from the value's type. A value of any other type throws
 * IllegalArgumentException.
 */
object IntentBuilder {

    @JvmStatic
    fun <T> createIntent(context: Context, cls: Class<T>, params: Array<out Pair<String, Any?>> = emptyArray()): Intent {
        val intent = Intent(context, cls)
        for ((key, value) in params) {
            // The order of branches matters. String is tested before CharSequence, and Parcelable
            // and Serializable come last, so a String lands as a String extra rather than a
            // CharSequence or Serializable one.
            when (value) {
                // A null value goes through the Serializable overload, so the key is still
                // present, holding null.
                null -> intent.putExtra(key, null as Serializable?)
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is IntArray -> intent.putExtra(key, value)
                is LongArray -> intent.putExtra(key, value)
                is BooleanArray -> intent.putExtra(key, value)
                is Array<*> -> when {
                    // The element type is checked at runtime. An Array<String> keeps the
                    // String-array overload and an array of Parcelables the Parcelable one; any
                    // other array goes in as a Serializable.
                    value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable>)
                    else -> intent.putExtra(key, value as Serializable)
                }
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent
    }

    @JvmStatic
    fun <T> build(context: Context, cls: Class<T>, vararg params: Pair<String, Any?>): Intent =
        createIntent(context, cls, params)
}
