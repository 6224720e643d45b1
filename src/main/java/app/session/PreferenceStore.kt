/*
 * Wraps one private SharedPreferences file, named by the constructor, with typed get and put
 * pairs. Every put uses apply, so reads see the new value at once while the disk write happens in
 * the background. The open writers let subclasses intercept writes.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences

open class PreferenceStore(
    private val name: String,
    context: Context
) {
    
    private val preferences: SharedPreferences = 
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    
    // Basic types
    open fun putBoolean2(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
    
    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }
    
    fun putLong2(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
    
    fun getLong(key: String, default: Long): Long {
        return preferences.getLong(key, default)
    }
    
    /**
     * A null value removes the key, so a later getString returns the caller's default.
     */
    open fun putString2(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
    
    fun getString(key: String, default: String?): String? {
        return preferences.getString(key, default)
    }
}
