/*
 * Collects a deep link's query parameters into a name-to-value map, and throws when the map has no
 * service parameter.
 */
package app.inspection2

import android.net.Uri

class DeepLinkParser {

    @Throws(Exception::class)
    fun parseParameters(deepLinkData: Uri): MutableMap<String, String> {
        val parametersMap = mutableMapOf<String, String>()
        for (name in deepLinkData.queryParameterNames) {
            deepLinkData.getQueryParameter(name)?.let {
                parametersMap[name] = it
            }
        }

        // A link without a service parameter fails with a bare Exception that carries no message.
        if (!hasServiceParameter(parametersMap)) {
            throw Exception()
        }

        return parametersMap
    }

    fun hasServiceParameter(parametersMap: Map<String, String>) : Boolean {
        return parametersMap["service"] != null
    }
}
