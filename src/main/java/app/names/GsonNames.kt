// Gson members under the names the first commit calls them by; each one hands on to the real member.
package app.names

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun TypeToken<*>.e(): Type = type
