/*
 * Opens the pickers that an inspection form field uses: checkbox and selector screens that return
 * a choice through activity results, form approval, group edit, and the system date and date-time
 * dialogs. The three choice screens start from the fragment when one was given, so its
 * onActivityResult gets the result; otherwise they start from the activity. For dates, a stored
 * string becomes calendar fields, the dialog opens on them, and the picked values reach the
 * caller's completion with a one-based month.
 */
package app.navigation

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.fragment.app.Fragment
import app.model.FieldModel
import app.model.ValueModel
import app.model.VariantModel
import ru.bradavik.asko.ui.activities.CheckboxesActivity
import ru.bradavik.asko.ui.activities.FormApproveActivity
import ru.bradavik.asko.ui.activities.GroupEditActivity
import ru.bradavik.asko.ui.activities.SelectorActivity
import ui.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class PickerNavigator(activity: BaseActivity, private val fragment: Fragment? = null) : BaseNavigator(activity) {
    /**
     * Shows nothing itself. It parses the string as yyyy-MM-dd, uses the current date when the
     * string is null or fails to parse, and passes the calendar fields, with a zero-based month,
     * to the callback at once.
     */
    private fun showDatePicker(dateString: String?, callback: (year: Int, month: Int, day: Int) -> Unit) {
        var date: Date
        val calendar = Calendar.getInstance()
        try {
            if (dateString != null) {
                // The default formatter is lenient, so an out-of-range month or day rolls over
                // instead of failing, and any text after the date is ignored.
                date = SimpleDateFormat("yyyy-MM-dd").parse(dateString)
                calendar.time = date
            } else {
                date = Date()
                calendar.time = date
            }
        } catch (e: Exception) {
            date = Date()
            calendar.time = date
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        callback(year, month, day)
    }

    /**
     * Same steps with a date-time pattern. A date-only string fails this pattern and falls back to
     * the current moment, not to midnight of that date.
     */
    private fun showDateTimePicker(dateString: String?, callback: (year: Int, month: Int, day: Int, h: Int, m: Int, s: Int) -> Unit) {
        var date: Date
        val calendar = Calendar.getInstance()
        try {
            if (dateString != null) {
                date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString)
                calendar.time = date
            } else {
                date = Date()
                calendar.time = date
            }
        } catch (e: Exception) {
            date = Date()
            calendar.time = date
        }

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // HOUR_OF_DAY runs from 0 to 23, which matches the 24-hour TimePickerDialog used by
        // pickDateTime.
        val h = calendar.get(Calendar.HOUR_OF_DAY)
        val m = calendar.get(Calendar.MINUTE)
        val s = calendar.get(Calendar.SECOND)
        callback(year, month, day, h, m, s)
    }

    fun openCheckboxes(groupId: String, fieldId: String, variants: List<VariantModel>, incomingValue: ValueModel?, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(
                CheckboxesActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue), requestCode
            )
        } else {
            activity.startActivityForResult(
                CheckboxesActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue), requestCode
            )

        }
    }

    /**
     * Differs from openMultiSelector only in allowVariantHintOnly, which is false here and true
     * there.
     */
    fun openSelector(groupId: String, fieldId: String, variants: List<VariantModel>, incomingValue: ValueModel?, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(
                SelectorActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue, allowVariantHintOnly = false), requestCode
            )
        } else {
            activity.startActivityForResult(
                SelectorActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue, allowVariantHintOnly = false), requestCode
            )

        }
    }

    fun openMultiSelector(groupId: String, fieldId: String, variants: List<VariantModel>, incomingValue: ValueModel?, requestCode: Int) {
        if (fragment != null) {
            fragment.startActivityForResult(
                SelectorActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue, allowVariantHintOnly = true), requestCode
            )
        } else {
            activity.startActivityForResult(
                SelectorActivity
                    .createIntent(activity, groupId, fieldId, variants, incomingValue, allowVariantHintOnly = true), requestCode
            )

        }
    }

    /**
     * Always started from the activity, even when a fragment was given, so the activity receives
     * this result.
     */
    fun openFormApprove(inspectionId: Long, closeOpenedInspection: Boolean, fieldModel: FieldModel, requestCode: Int) {
        activity.startActivityForResult(
            FormApproveActivity
                .INTENT_FACTORY
                .createIntent(activity, inspectionId, closeOpenedInspection, fieldModel), requestCode
        )
    }


    /**
     * The completion runs only when the user confirms the dialog; March, for example, arrives as
     * 3.
     */
    fun pickDate(dateString: String?, selectDateCompletion: (year: Int, month: Int, day: Int) -> Unit) {
        showDatePicker(dateString) { year, month, day ->
            // The dialog reports zero-based months
            DatePickerDialog(activity, { _, y, m, d -> selectDateCompletion(y, m + 1, d) }, year, month, day).show()
        }
    }

    /**
     * Confirming the date opens a 24-hour time dialog, and the completion runs only after both
     * dialogs are confirmed. Seconds cannot be picked: s is the parsed or current second and
     * passes through unchanged.
     */
    fun pickDateTime(dateString: String?, selectDateTimeCompletion: (year: Int, month: Int, day: Int, h: Int, m: Int, s: Int) -> Unit) {
        showDateTimePicker(dateString) { year, month, day, h, m, s ->
            DatePickerDialog(activity, { _, y, mo, d ->
                TimePickerDialog(activity, { _, hour, min -> selectDateTimeCompletion(y, mo + 1, d, hour, min, s) }, h, m, true).show()
            }, year, month, day).show()
        }
    }

    /**
     * Uses request code 0 and always the activity, never the fragment.
     */
    fun openGroupEdit(inspectionId: Long, groupId: String, closeOpenedInspection: Boolean) {
        activity.startActivityForResult(
            GroupEditActivity
                .INTENT_FACTORY
                .createIntent(activity, inspectionId, groupId, closeOpenedInspection), 0
        )
    }
}
