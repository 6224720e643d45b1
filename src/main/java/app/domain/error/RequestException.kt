/*
 * Request failure holding an optional response and error text; only the text has a getter.
 */
package app.domain.error

import api.response.BaseResponse

class RequestException(private val source: BaseResponse? = null, private val errorText: String? = null) : Exception() {
    fun getErrorText(): String? {
        return errorText
    }
}
