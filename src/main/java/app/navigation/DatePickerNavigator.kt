/*
 * Shows a date picker dialog and reports the chosen date through an Rx Observable as a string. The
 * observable emits once and completes. finishWithResult separately closes the host with RESULT_OK.
 */
package app.navigation

import android.app.Activity
import android.app.DatePickerDialog
import dates.DateFormatter
import java.util.Calendar
import java.util.Date
import rx.Observable
import rx.subjects.PublishSubject
import ui.base.BaseActivity

class DatePickerNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun pickDate(initialDate: String?): Observable<String> {

        // A PublishSubject delivers only to current subscribers, so the caller must subscribe
        // before the user confirms. Dismissing the dialog emits nothing and never completes.
        val subject = PublishSubject.create<String>()

        // Falls back to today when no date is given or it cannot be parsed
        val date = initialDate?.let { DateFormatter.parse(it) } ?: Date()

        val calendar = Calendar.getInstance().apply {
            time = date
        }


        DatePickerDialog(
            activity,
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                emitSelectedDate(subject, year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).let {
            it.show()
        }

        return subject.asObservable()
    }

    fun finishWithResult() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    companion object {
        private fun emitSelectedDate(
            subject: PublishSubject<String>,
            year: Int,
            month: Int,
            day: Int
        ) {
            // Calendar months are zero-based, hence the +1. There is no zero padding, so month 0
            // and day 5 give "<year>-1-5 00:00:00".
            subject.onNext("$year-${month+1}-$day 00:00:00")
            subject.onCompleted()
        }
    }
}
