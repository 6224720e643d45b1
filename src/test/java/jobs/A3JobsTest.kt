package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspection2Activity
import ru.bradavik.asko.ui.fragments.InspectionsListFragment
import start.AppDriver
import stubs.server.StubServer

/** Job 26: the new-inspection wizard started from the list's button. */
@RunWith(RobolectricTestRunner::class)
class A3JobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /** Signs in and presses the list's "new inspection" button. */
    private fun startWizard(): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.settle()
        val list = (app.activity as MainActivity).supportFragmentManager.findFragmentByTag("inspection_list") as InspectionsListFragment
        list.onFabClick()
        app.settle()
        return app
    }

    /** Taps the row that shows this text (the row, not its label, takes the tap). */
    private fun pick(app: AppDriver, text: String) {
        var v: View = find(app.activity.window.decorView, text) ?: error("no $text: ${app.texts()}")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        app.settle()
    }

    private fun find(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun wizardOpensOnTheInsureTypeOfTheOnlyCompanyAndOffersNextAfterAPick() {
        val app = startWizard()

        assertEquals(NewInspection2Activity::class.java, app.activity.javaClass)
        assertTrue(app.texts().containsAll(listOf("[text] Тестовая страховая", "[titleText] Тип осмотра", "[text] КАСКО", "[text] ОСАГО")))
        pick(app, "КАСКО")
        assertTrue("[nextButtonText] Далее" in app.texts())
    }
}
