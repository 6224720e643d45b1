/*
 * Returns the filter defaults and the phone and consent messages as plain strings, so callers need
 * no Context or resource ids. Every getter is open, so a subclass can replace any of these texts.
 */
package app.filter

import android.content.Context
import ru.calcul.resoleasing.R

open class ResourceStrings(
    private val context: Context,
) {
    /**
     * Each call resolves the string through the context again, using that context's current
     * resources.
     */
    open fun getDefaultBrand(): String = context.getString(R.string.filter_default_brand)

    open fun getDefaultModel(): String = context.getString(R.string.filter_default_model)

    open fun getDefaultStartAutoYear(): String = context.getString(R.string.filter_default_start_auto_year)

    open fun getDefaultStartInspectionDate(): String = context.getString(R.string.filter_default_start_inspection_date)

    open fun getDefaultEndInspectionDate(): String = context.getString(R.string.filter_default_end_inspection_date)

    open fun getOwnerDefaultText(): String = context.getString(R.string.owner_default_text)

    open fun getIncorrectPhoneNumber(): String = context.getString(R.string.incorrect_phone_number)

    open fun getNeedAcceptUserRule(): String = context.getString(R.string.need_accept_user_rule)

    open fun getRequestPhoneError(): String = context.getString(R.string.request_phone_error)
}
