/*
 * Hashes the formatted current date together with the given parameters.
 */
package app.inspection2

import java.util.Date
import app.util.DateFormatter

class RequestSigner {

    fun sign(params: Array<String>): String {
        var buff = DateFormatter.formatDate(Date())
        for (param in params) {
            // Each param appends "+ " and itself, so params a and b give the date followed by "+
            // a+ b".
            buff += "+ $param"
        }
        return DateFormatter.hash(buff)
    }

    companion object {
        private val processType = "type_process"
        private val inspectionType = "type_inspection"
    }

}
