/*
 * Server error with optional text and a dismissible flag, both fixed at construction, plus a
 * mutable BaseResponse action that stays null until setAction is called.
 */
package app.domain.error

import api.response.BaseResponse

class ServerErrorException(private val text: String? = null, private val isDismissible: Boolean = false) :
    Exception() {
    private var action: BaseResponse? = null
    fun isDismissible(): Boolean {
        return isDismissible
    }

    fun getText(): String? {
        return text
    }

    fun getAction(): BaseResponse? {
        return action
    }

    fun setAction(action: BaseResponse?) {
        this.action = action
    }
}
