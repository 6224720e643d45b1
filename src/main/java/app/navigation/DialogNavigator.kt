/*
 * Shows pickers and input dialogs over the held activity and hands the user's choice back as an
 * Observable. Each method creates a PublishSubject, shows its dialog and returns the subject at
 * once; the dialog's save or date-set listener later emits one value and completes. A
 * PublishSubject replays nothing, so a subscriber added after the user confirms gets nothing.
 * Cancelling a dialog emits nothing and leaves the Observable open. The list pickers share one
 * recycler layout and IdNameMapRecyclerAdapter, whose selectedId is read when the user saves.
 */
package app.navigation

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CarAutoModel
import app.model.CarModel
import app.util.DateFormatter
import rx.Observable
import rx.subjects.PublishSubject
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.adapters.IdNameMapRecyclerAdapter
import ui.base.BaseActivity
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import app.names.*

open class DialogNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    // Shared by the birth and issue date pickers; the result string is built by hand here, not
    // through DateFormatter.
    private fun showDatePicker(initialDate: String?): Observable<String> {
        val subject = PublishSubject.create<String>()

        // When initialDate is null, or the chain yields null, the picker opens on the current
        // date.
        val date = initialDate?.let { DateFormatter.parse(it) } ?: Date()

        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        // Calendar months are zero-based, so the listener adds 1 to the month: day 5 of month
        // index 2 becomes year-3-5 00:00:00, with no zero padding.
        val datePickerDialog = DatePickerDialog(activity,
                DatePickerDialog.OnDateSetListener { _: DatePicker, i: Int, i1: Int, i2: Int ->
                    subject.onNext("${i}-${i1 + 1}-${i2} 00:00:00")
                    subject.onCompleted()
                }, year, month, dayOfMonth)
        datePickerDialog.show()

        return subject.asObservable()
    }

    fun showBirthDatePicker(initialDate: String?) = showDatePicker(initialDate)

    fun showIssueDatePicker(initialDate: String?) = showDatePicker(initialDate)

    // Pops the top entry of the activity's fragment back stack; popBackStack runs asynchronously
    // and does nothing when the stack is empty.
    fun close() {
        activity.supportFragmentManager.popBackStack()
    }

    fun showCarPicker(carId: Long, carMap: Map<Long, CarModel>): Observable<CarModel> {
        val subject = PublishSubject.create<CarModel>()
        val view = LayoutInflater.from(activity).inflate(R.layout.recycler_view, null, false);
        val items = ArrayList<CarModel>()
        items.addAll(carMap.values)
        val recyclerView= view.findViewById<RecyclerView>(R.id.recyclerView)

        val adapter = IdNameMapRecyclerAdapter<CarModel>(LayoutInflater.from(activity), items, carId)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.adapter = adapter

        // indexOf matches the map's own value object, so the list opens scrolled to the car whose
        // key is carId.
        val selectedCarIndex = items.indexOf(carMap[carId])

        recyclerView.scrollToPosition(selectedCarIndex)

        androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Марка автомобиля")
                .setView(view)
                .setPositiveButton("Сохранить") { _, _ ->
                    val carModel = carMap[adapter.selectedId]
                    carModel?.let { subject.onNext(it) }
                    subject.onCompleted()
                }
                .setNegativeButton("Отмена", null)
                .show()

        return subject.asObservable()
    }

    fun showYearPicker(selectedYear: Int): Observable<Int> {
        val subject = PublishSubject.create<Int>()

        val minYear = 1980
        val maxYear = Calendar.getInstance().get(Calendar.YEAR)
        // Each year from 1980 to the current year becomes a CarModel row whose id and name are
        // that year, so adapter.selectedId on save is the year itself.
        val years = (minYear..maxYear).map { CarModel(it.toLong(), name = it.toString()) }

        val view = LayoutInflater.from(activity).inflate(R.layout.recycler_view, null, false);
        val recyclerView= view.findViewById<RecyclerView>(R.id.recyclerView)

        val adapter = IdNameMapRecyclerAdapter<CarModel>(LayoutInflater.from(activity), years, selectedYear.toLong())

        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.adapter = adapter

        // The position counts back from the end of the ascending list: with current year Y,
        // picking Y-2 gives index 2 and position size-3, which is the row for Y-2.
        var selectedYearIndex = maxYear - selectedYear

        // A selectedYear of 0 makes the index equal maxYear; resetting it to 0 scrolls to the last
        // row, the current year.
        if (selectedYearIndex == maxYear) selectedYearIndex = 0
        recyclerView.scrollToPosition(years.size - selectedYearIndex - 1)

        androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Год выпуска")
                .setView(view)
                .setPositiveButton("Сохранить") { _, _ ->
                    val id = adapter.selectedId
                    subject.onNext(id.toInt())
                    subject.onCompleted()
                }
                .setNegativeButton("Отмена", null)
                .show()

        return subject.asObservable()
    }

    // On save it emits the text exactly as typed, an empty string included, with no validation.
    fun showOwnerNameInput(name: String?): Observable<String> {
        val subject = PublishSubject.create<String>()
        val view = LayoutInflater.from(activity).inflate(R.layout.edit_text, null, false)
        val editText = view.findViewById<EditText>(R.id.editText)
        editText.setText(name)

        androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("ФИО владельца")
                .setView(view)
                .setPositiveButton("Сохранить") { _, _ ->
                    subject.onNext(editText.getText().toString())
                    subject.onCompleted()
                }
                .setNegativeButton("Отмена", null)
                .show()

        return subject.asObservable()
    }

    // Same flow as showCarPicker, run over CarAutoModel values keyed by id.
    fun showAutoModelPicker(autoModelId: Long, autoModels: Map<Long, CarAutoModel>): Observable<CarAutoModel> {
        val subject = PublishSubject.create<CarAutoModel>()
        val view = LayoutInflater.from(activity).inflate(R.layout.recycler_view, null, false);
        val items = ArrayList<CarAutoModel>()
        items.addAll(autoModels.values)
        val recyclerView= view.findViewById<RecyclerView>(R.id.recyclerView)

        val adapter = IdNameMapRecyclerAdapter<CarAutoModel>(LayoutInflater.from(activity), items, autoModelId)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.adapter = adapter

        val selectedCarModelIndex = items.indexOf(autoModels[autoModelId])

        recyclerView.scrollToPosition(selectedCarModelIndex)

        androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle("Модель автомобиля")
                .setView(view)
                .setPositiveButton("Сохранить") { _, _ ->
                    val autoModel = autoModels[adapter.selectedId]
                    autoModel?.let { subject.onNext(it) }
                    subject.onCompleted()
                }
                .setNegativeButton("Отмена", null)
                .show()

        return subject.asObservable()
    }
}
