/*
 * Loosely validates a phone string.
 */
package app.inspection2

class PhoneValidator() {

    fun isValidPhone(phoneNumber: String) : Boolean {
        if(phoneNumber.length >= 12) {
            // Strips every plus sign together with the digit after it. For example, "+7 912
            // 345-67-89" keeps 9123456789, which is ten digits, so the result is true.
            val withOutPlus = phoneNumber.replace("\\+[0-9]{1}".toRegex(), "")
            val numbersOnly = withOutPlus.replace("\\D+".toRegex(), "")
            return numbersOnly.length >= 10
        } else {
            return false
        }
    }
}
