package app.config

/**
 * Phone number defaults for the sign-in, sign-up and reset forms: the country prefix a phone
 * field starts with, and the format shown as a hint while the field has focus.
 */
object ShareTarget {

    private const val PHONE_PREFIX = "+7"

    private const val PHONE_HINT = "+7 (XXX) XXX-XX-XX"

    @JvmStatic
    fun defaultPhonePrefix(): String = PHONE_PREFIX

    @JvmStatic
    fun hint(): String = PHONE_HINT
}
