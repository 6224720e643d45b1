package jobs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.model.LatLon
import app.model.ProcessData
import app.model.ProcessModel
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowLooper
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.InstructionFormActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity
import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ru.bradavik.asko.ui.activities.SelectStepActivity
import ru.bradavik.asko.ui.activities.SelectUnCompletedProcessActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessGPSActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.activities.stepschoice.StepsChoiceActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import start.createOnServer
import stubs.server.StubServer

/** Processes and steps of an inspection, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProcessesJobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /** Logs in from the start, then opens the inspection's process list of that type, as the detail screen does. */
    private fun processList(id: Long, type: String): ProcessActivity {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        val screen = Robolectric.buildActivity(ProcessActivity::class.java,
            ProcessActivity.createIntent(app.activity, id, false, type, false)).setup().get()
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(30) }
        return screen
    }

    @Test
    fun processListShowsTheInspectionsProcessFromTheServer() {
        val screen = processList(server.createOnServer(), "exterior")

        assertEquals("Внешний осмотр", screen.findViewById<TextView>(R.id.processTypeText).text.toString())
        assertEquals("Внешний осмотр", screen.title.toString())
    }

    /** Logs in, opens the first inspection of the list and taps the stage row with that title on its detail. */
    private fun openStage(title: String): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout) != null }
        app.inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        app.until { app.activity is InspectionDetailActivity && app.find(title) != null }
        var row: View = app.find(title) ?: error("no stage $title: ${app.texts()}")
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        app.until { app.activity !is InspectionDetailActivity }
        return app
    }

    /** The stage "Салон" of service 20: its pre-process form filled ("Велюр") and sent on: the process intro. */
    private fun interiorIntro(): AppDriver {
        val app = openStage("Салон")
        app.until { app.activity is NewInspectionProcessActivity && app.texts().contains("[titleText] Обивка сидений *") }
        return app.type("dynamicLayout", "Велюр").tap("nextLayout").until { app.activity is ProcessTutorialActivity }
    }

    /** The queries of that type the app keeps queued for the server in its own database (sent by its sender later). */
    private fun queued(type: String): List<String> {
        val userId = server.account("79990000000")["id"].asLong
        val path = RuntimeEnvironment.getApplication().getDatabasePath("database_$userId.db").path
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val out = ArrayList<String>()
        db.rawQuery("SELECT queryJsonData FROM SettingsNetworkQuery WHERE queryType = ?", arrayOf(type)).use { c ->
            while (c.moveToNext()) out.add(c.getString(0))
        }
        db.close()
        return out
    }

    private fun grantDevicePermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    // Process intro (steps, time limits), hints toggle stored on the server, start -> camera
    @Test
    fun processIntroShowsTheStepsStoresTheHintsChoiceAndStartsTheCamera() {
        val id = server.createOnServer()
        val app = openStage("Внешний осмотр")
        app.until { app.texts().contains("[processTypeText] Внешний осмотр") }

        assertEquals(ProcessTutorialActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("[processDurationText] Ограничение по времени: 10 минут",
            "[instructionText] Спереди", "[instructionText] Сзади")))

        app.tap("showHintSwitch")
        app.until { queued("step_hints_toggle").isNotEmpty() }
        assertEquals(listOf("{\"serviceUUID\":\"svc-10\",\"hintsEnabled\":false}"), queued("step_hints_toggle"))

        grantDevicePermissions()
        app.tap("continueLayout").until { app.activity is InspectionFixingActivity }
        val camera = app.activity.intent
        assertTrue(camera.getBooleanExtra("extra_is_offline", false))
        assertEquals("exterior", Gson().fromJson(camera.getStringExtra("extra_process_model"), ProcessModel::class.java).processType)
        assertEquals(listOf("ext-front", "ext-back"), Gson().fromJson(camera.getStringExtra("extra_required_steps_json"), List::class.java))

        // Back on the detail, which starts the sender again (it pauses it for the process screens), the choice reaches the server.
        app.open(InspectionDetailActivity.createIntent(app.activity, id)).until { "PUT /api/v1/step-hints/toggle -> 200" in server.requests() }
        assertTrue(server.requests().toString(), "PUT /api/v1/step-hints/toggle -> 200" in server.requests())
    }

    // the insurer stopped paying: starting a process shows the server's alert instead, and its button leads back to the inspection
    @Test
    fun stoppedPayingAlertBlocksTheProcessAndLeadsBackToTheInspection() {
        val id = server.createOnServer()
        server.stopPaying(id, "Оплата остановлена", "Страховщик прекратил оплату осмотров", "К осмотру", "Позвонить", "+74950000000")
        val app = openStage("Внешний осмотр")
        app.until { app.texts().contains("[processTypeText] Внешний осмотр") }
        grantDevicePermissions()

        app.tap("continueLayout")
        val alert = ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog ?: error("no alert: ${ShadowDialog.getLatestDialog()}")
        for (text in listOf("Оплата остановлена", "Страховщик прекратил оплату осмотров", "К осмотру", "Позвонить"))
            assertTrue(text, app.find(text, alert.window!!.decorView) != null)
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.until { app.activity is InspectionDetailActivity }

        assertEquals(InspectionDetailActivity::class.java, app.activity.javaClass)
        assertEquals(emptyList<Pair<String, String>>(), queuedProcessQueries())
        assertEquals(0, server.inspections("79990000000").single().getAsJsonArray("processFiles").size())
    }

    /** Turns the device's location providers on (Robolectric's LocationManager), as a user with location on would have them. */
    private fun locationOn(): ShadowLocationManager {
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        return manager
    }

    // A process that demands a location waits for a fix, then opens the camera with it
    @Test
    fun processDemandingALocationWaitsForAFixAndOpensTheCameraWithIt() {
        server.createOnServer(serviceId = 20, insureTypeId = 2)
        val gps = locationOn()
        grantDevicePermissions()
        val app = openStage("Быстрый осмотр")
        app.until { app.texts().contains("[processTypeText] Быстрый осмотр") }

        app.tap("continueLayout").until { app.activity is ProcessGPSActivity && gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        assertEquals(ProcessGPSActivity::class.java, app.activity.javaClass)

        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        app.until { app.activity is InspectionFixingActivity }
        val camera = app.activity.intent
        assertEquals("quick", Gson().fromJson(camera.getStringExtra("extra_process_model"), ProcessModel::class.java).processType)
        val at = Gson().fromJson(camera.getStringExtra("extra_initial_coordinates"), LatLon::class.java)
        assertEquals(55.75, at.lat, 1e-9)
        assertEquals(37.62, at.lon, 1e-9)
    }

    private fun token() = server.call("api/v1/login", "login" to "79990000000", "password" to "123456").getString("token")

    /** Starts a run of that process on the server (as the app's start of a process does); returns its hash. */
    private fun startProcess(inspectionId: Long, type: String): String = startRun(inspectionId, type).getString("hash")

    private fun startRun(inspectionId: Long, type: String): JSONObject =
        server.call("api/v4/inspection/$inspectionId/process/$type?token=${token()}", "data" to "{}", "steps" to "[]")

    /** Reports a shot of that step to the server, as the camera does after taking it. */
    private fun shoot(inspectionId: Long, processHash: String, step: String, index: Int = 0) {
        server.call("api/v4/inspection/$inspectionId/process/$processHash/instruction/$step/$index?token=${token()}", "instruction" to "{\"photoHash\":\"h-$step\"}")
    }

    // The step list of a run; the user picks a shot step to retake too and goes on to the intro with those steps
    @Test
    fun stepListOfARunLetsTheUserPickStepsToRetakeAndGoesOnWithThem() {
        val id = server.createOnServer(serviceId = 20, insureTypeId = 2)
        val run = startProcess(id, "quick")
        shoot(id, run, "q-front")
        shoot(id, run, "q-left")
        val app = openStage("Быстрый осмотр")
        app.until { app.activity is ProcessFileActivity && app.byId("nextButtonText")?.isShown == true }
        assertEquals("Повторить 2 из 4 шага", (app.byId("nextButtonText") as TextView).text.toString())

        val front = (app.byId("recyclerView") as RecyclerView).getChildAt(0)
        assertEquals("Снимите автомобиль спереди", front.findViewById<TextView>(R.id.instructionText).text.toString())
        front.findViewById<View>(R.id.reshootStepRadioGroup).performClick()
        app.settle()
        assertEquals("Повторить 3 из 4 шага", (app.byId("nextButtonText") as TextView).text.toString())

        app.tap("nextLayout").until { app.activity is ProcessTutorialActivity }
        val intro = app.activity.intent
        assertEquals(listOf("q-front", "q-right", "q-back"), intro.getStringArrayExtra("extra_steps")!!.toList())
        assertTrue(intro.getBooleanExtra("extra_is_retake", false))
        assertEquals(run, Gson().fromJson(intro.getStringExtra("extra_process_data"), ProcessData::class.java).hint)
    }

    // A step the insurer's staff ask to retake shows their message on the run's step list; the new shot of it that the
    // user takes in the app reaches the server and ends the request
    @Test
    fun aStepTheStaffAskToRetakeShowsTheirMessageUntilANewShotOfIt() {
        val id = server.createOnServer(serviceId = 20, insureTypeId = 2)
        val run = startProcess(id, "quick")
        shoot(id, run, "q-front")
        shoot(id, run, "q-left")
        server.askRetake(id, run, "q-front", "Номер не читается")
        val app = openStage("Быстрый осмотр")
        app.until { app.activity is ProcessFileActivity && app.find("Номер не читается") != null }
        assertTrue(app.texts().toString(), app.texts().contains("[retakeMessageText] Номер не читается"))

        // The step is shot again in the app (the process waits for a location fix first) and sent from the detail.
        val gps = locationOn()
        grantDevicePermissions()
        app.tap("nextLayout").until { app.activity is ProcessTutorialActivity }
        app.tap("continueLayout").until { app.activity is ProcessGPSActivity && gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        app.until { app.activity is InspectionFixingActivity && app.texts().contains("[stepProgressText] Спереди") }
        app.capture("front.jpg", ByteArray(1000) { it.toByte() }) { it.texts().contains("[stepProgressText] Справа") }
        fun run() = server.inspections("79990000000")[0]["processFiles"].asJsonArray.single().asJsonObject
        fun front() = run()["steps"].asJsonArray.map { it.asJsonObject }.first { it["hash"].asString == "q-front" }
        app.open(InspectionDetailActivity.createIntent(app.activity, id)).until(60) { front()["done"].asBoolean }
        assertEquals(listOf(true, false, false, ""),
            listOf(front()["done"].asBoolean, run()["needRetake"].asBoolean, front()["needRetake"].asBoolean, front()["retakeMessage"].asString))
    }

    /** The process queries the app keeps queued for the server, as queryType -> queryJsonData. */
    private fun queuedProcessQueries(): List<Pair<String, String>> {
        val userId = server.account("79990000000")["id"].asLong
        val path = RuntimeEnvironment.getApplication().getDatabasePath("database_$userId.db").path
        val db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
        val out = ArrayList<Pair<String, String>>()
        db.rawQuery("SELECT queryType, queryJsonData FROM InspectionProcessNetworkQuery", null).use { c ->
            while (c.moveToNext()) out.add(c.getString(0) to c.getString(1))
        }
        db.close()
        return out
    }

    // A process with a pre-process form: fill it, go on; the run is queued with the values and the intro opens
    @Test
    fun preProcessFormQueuesTheRunWithItsValuesAndOpensTheIntro() {
        server.createOnServer(serviceId = 20, insureTypeId = 2)
        val app = interiorIntro()

        val data = Gson().fromJson(app.activity.intent.getStringExtra("extra_process_data"), ProcessData::class.java)
        assertEquals(listOf("interior.seats=Велюр"), data.fields.map { it.groupId + "." + it.fieldId + "=" + it.valueModel.text })
        val run = queuedProcessQueries().single()
        assertEquals("new_process", run.first)
        assertTrue(run.second, run.second.contains("\"processType\":\"interior\"") && run.second.contains("Велюр"))
    }

    // Choose the process type of an inspection (opened by the intent its callers build), then the chosen one starts
    @Test
    fun choosingAProcessTypeOpensItsIntro() {
        val id = server.createOnServer()
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { app.activity is MainActivity && app.byId("recyclerView") != null }
        app.open(SelectProcessTypeActivity.createIntent(app.activity, id))
        app.until { app.texts().contains("[textView] Документы") }
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("[textView] Внешний осмотр", "[textView] Документы")))

        var row: View = app.find("Внешний осмотр")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        app.until { app.activity is ProcessTutorialActivity && app.texts().contains("[processTypeText] Внешний осмотр") }
        assertEquals(id, app.activity.intent.getLongExtra("extra_id", 0))
    }

    /** A documents run left unfinished on the server: the process list's button leads to the uncompleted-process choice. */
    private fun uncompletedChoice(): Pair<JSONObject, AppDriver> {
        val run = startRun(server.createOnServer(), "documents")
        val app = openStage("Документы")
        app.until { app.texts().contains("[processProgressText] Прогресс: 0 из 1") }
        app.tap("primaryButton").until { app.activity is SelectUnCompletedProcessActivity && app.byId("processResultButton") != null }
        return run to app
    }

    // "Add more" on a multi process with an unfinished run leads to the uncompleted-process choice; adding from there starts a new run
    @Test
    fun addingToAProcessWithAnUnfinishedRunGoesThroughTheUncompletedChoice() {
        val app = uncompletedChoice().second
        assertEquals("documents", app.activity.intent.getStringExtra("extra_process_type"))
        // an offline service's inspection goes on under its local id, as an unsent one
        assertTrue(app.activity.intent.getBooleanExtra("extra_is_unsent", false))

        app.tap("addProcessButton").until { app.activity is ProcessTutorialActivity && app.texts().contains("[processTypeText] Документы") }
        assertEquals("documents", Gson().fromJson(app.activity.intent.getStringExtra("extra_process_model"), ProcessModel::class.java).processType)
    }

    // The unfinished run is offered on the uncompleted-process choice and taken up again
    @Test
    fun theUnfinishedRunIsOfferedAndTakenUpAgain() {
        val (run, app) = uncompletedChoice()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("[processResultText] Документы", "[processButtonText] Выполнить")))

        app.tap("processResultButton").until { app.activity is ProcessTutorialActivity }
        assertEquals(run.getLong("id"), Gson().fromJson(app.activity.intent.getStringExtra("extra_process_data"), ProcessData::class.java).oldProcessId)
    }

    // Two runs of a multi process on the server, one complete: the list counts it and offers only the other to do
    @Test
    fun processListCountsTheCompleteRunAndOffersOnlyTheOtherToDo() {
        val id = server.createOnServer()
        val done = startProcess(id, "documents")
        repeat(2) { shoot(id, done, "doc-sts", it) }
        startProcess(id, "documents")
        val app = openStage("Документы")
        app.until { app.texts().contains("[processProgressText] Прогресс: 1 из 2") }

        assertEquals(listOf("[processButtonText] Просмотреть или изменить", "[processButtonText] Выполнить"),
            app.texts().filter { it.startsWith("[processButtonText]") })
    }

    /** The process definition of that type as the server describes it (api/v3/inspection/{id}/processes). */
    private fun processDef(inspectionId: Long, type: String): String {
        val processes = server.call("api/v3/inspection/$inspectionId/processes?token=${token()}", method = "GET").getJSONObject("inspection").getJSONArray("processes")
        return (0 until processes.length()).map { processes.getJSONObject(it) }.first { it.getString("processType") == type }.toString()
    }

    // Select steps to redo (nothing in the app opens it: opened by an intent with the keys its initialize reads)
    @Test
    fun selectingStepsToRedoOpensTheIntroWithThem() {
        val id = server.createOnServer(serviceId = 20, insureTypeId = 2)
        val run = startRun(id, "quick")
        shoot(id, run.getString("hash"), "q-front")
        shoot(id, run.getString("hash"), "q-left")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { app.activity is MainActivity && app.byId("recyclerView") != null }
        app.open(Intent(app.activity, SelectStepActivity::class.java).putExtra("extra_id", id).putExtra("extra_process_id", run.getLong("id"))
            .putExtra("extra_process_model", processDef(id, "quick")).putExtra("extra_offline_mode", 2))
        app.until { (app.byId("recyclerView") as RecyclerView).childCount == 4 }
        val rows = app.byId("recyclerView") as RecyclerView
        assertEquals(listOf(false, false, true, true), (0 until 4).map { rows.getChildAt(it).findViewById<CheckBox>(R.id.checkbox).isChecked })

        rows.getChildAt(1).findViewById<View>(R.id.checkbox).performClick()
        app.tap("applyLayout").until { app.activity is ProcessTutorialActivity && app.texts().contains("[processTypeText] Быстрый осмотр") }
        assertEquals(setOf("q-left", "q-right", "q-back"), app.activity.intent.getStringArrayExtra("extra_steps")!!.toSet())
    }

    // A checklist step with linked form fields shows them on the run's step list; tapping them opens the step form, whose value is kept for the server
    @Test
    fun stepFormFromTheStepListKeepsTheLinkedFieldsValue() {
        val id = server.createOnServer(serviceId = 20, insureTypeId = 2)
        shoot(id, startProcess(id, "quick"), "q-front")
        val app = openStage("Быстрый осмотр")
        app.until { app.activity is ProcessFileActivity && app.find("Госномер *") != null }
        app.tap("editButton")
        app.until { app.activity is InstructionFormActivity && app.texts().any { "Госномер" in it } }
        app.type("groupLayout", "А123ВС77").tap("applyLayout").until { app.activity.isFinishing }

        val userId = server.account("79990000000")["id"].asLong
        val db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("database_$userId.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val form = db.rawQuery("SELECT queryJsonData FROM InspectionNetworkQuery WHERE queryType = 'new_inspection_form'", null).use { c -> c.moveToFirst(); c.getString(0) }
        db.close()
        assertTrue(form, form.contains("\"groupId\":\"car\"") && form.contains("А123ВС77"))

        // Back on the detail, which starts the sender again, the value reaches the server.
        app.open(InspectionDetailActivity.createIntent(app.activity, id)).until { "А123ВС77" in server.inspections("79990000000")[0].toString() }
        assertTrue("А123ВС77" in server.inspections("79990000000")[0].toString())
    }

    // On the camera of a process whose steps may be chosen, the menu's step choice lists the run's steps; the picked one is shot next
    @Test
    fun jumpingToAStepFromTheCameraSwitchesTheCameraToIt() {
        server.createOnServer(serviceId = 20, insureTypeId = 2)
        val app = interiorIntro()
        grantDevicePermissions()
        app.tap("continueLayout").until { app.activity is InspectionFixingActivity && app.texts().contains("[stepProgressText] Передние сиденья") }
        val camera = app.activity

        app.tap("nestedInspectionsButton")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.goToNextStep).performClick()
        app.until { app.activity is StepsChoiceActivity && (app.byId("recyclerView") as RecyclerView).childCount == 2 }
        assertEquals("Выбор шага", app.activity.title.toString())
        assertTrue(app.texts().toString(), app.find("Передние сиденья") != null)
        var row: View = app.find("Задние сиденья")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        val chosen = shadowOf(app.activity)
        assertTrue(app.activity.isFinishing)
        shadowOf(camera).receiveResult(app.activity.intent, chosen.resultCode, chosen.resultIntent)
        app.activity = camera
        app.until { app.texts().contains("[textView] Снимите задние сиденья") }
        assertEquals(listOf("[stepProgressText] Задние сиденья", "[textView] Снимите задние сиденья"), app.texts())
    }
}
