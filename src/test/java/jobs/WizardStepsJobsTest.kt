package jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.model.InsureTypeModel
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.bradavik.asko.ui.activities.CameraDocumentActivity
import ru.bradavik.asko.ui.activities.InspectionPersonActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.NewInspectionActivity
import ru.bradavik.asko.ui.activities.SelectProcessTypeActivity
import ru.bradavik.asko.ui.fragments.NewInspectionObjectCarFragment
import ru.bradavik.asko.ui.fragments.NewInspectionPersonFragment
import ru.bradavik.asko.ui.fragments.NewInspectionPhotoFragment
import ru.bradavik.asko.ui.views.AddFileView
import ru.bradavik.asko.ui.views.EditInputField
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import stubs.server.StubServer

/**
 * The legacy steps of a new inspection (vehicle documents, person, photo), the
 * insured/owner form and its document photo. Nothing in the app opens these screens; the steps are
 * put into the new-inspection screen's container after its service picker, as its navigator swaps
 * the wizard's fragments, and the form is opened by an intent for an inspection made on the server.
 */
@RunWith(RobolectricTestRunner::class)
class WizardStepsJobsTest {

    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /** Signs in, opens the new-inspection screen, finds the KASKO service in its picker, then shows the step. */
    private fun openStep(step: Fragment): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.texts().contains("[errorText] Добавьте первый осмотр") }
        app.open(Intent(app.activity, NewInspectionActivity::class.java)).type("searchEditText", "каско")
        app.until(20) { app.texts().contains("[serviceEdit] Осмотр КАСКО") }
        (app.activity as NewInspectionActivity).supportFragmentManager.beginTransaction().replace(R.id.contentLayout, step).commitNow()
        app.settle()
        return app
    }

    /** Opens the field for editing, types the text and applies it, as a person does. */
    private fun AppDriver.fill(id: String, text: String): AppDriver {
        val field = byId(id) as EditInputField
        assertTrue("$id is not shown", field.isShown)
        field.setButton.performClick()
        field.editText.setText(text)
        ShadowLooper.idleMainLooper()
        field.applyButton.performClick()
        settle()
        return this
    }

    /** Taps a button that the screen shows. */
    private fun AppDriver.press(id: String): AppDriver {
        assertTrue("$id is not shown", byId(id)!!.isShown)
        return tap(id)
    }

    /** The seed user's token, from a sign-in made outside the app. */
    private fun token() = server.call("api/v1/login", "login" to "+79990000000", "password" to "123456").getString("token")

    /** What the server replacement keeps, read outside the app with the seed user's token. */
    private fun get(path: String): JsonObject =
        JsonParser.parseString(server.call(path + "?token=" + token(), method = "GET").toString()).asJsonObject

    private fun serverInspections() = get("api/v6/inspections")["data"].asJsonObject["inspections"].asJsonArray.map { it.asJsonObject }


    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    // The vehicle documents step saves a draft inspection of the picked service, with its insured and object

    @Test
    fun vehicleDocumentsStepSavesADraftInspectionOfThePickedService() {
        val app = openStep(NewInspectionObjectCarFragment())
        app.fill("registrationNumberField", "А123ВС77").fill("vinCodeField", "XTA210990Y2765432").fill("vehiclePassportField", "7712345678")
        app.press("draftButton")
        app.until { app.activity.isFinishing }

        val made = serverInspections().single()
        assertEquals("Осмотр КАСКО", made["serviceName"].asString)
        assertTrue(get("api/v1/inspection/${made["id"].asLong}/insured")["insured"].isJsonObject)
        assertTrue(get("api/v1/inspection/${made["id"].asLong}/object")["object"].isJsonObject)
        assertEquals("Успех", ShadowToast.getTextOfLatestToast())
    }

    // The person step's draft sends the insured and the policy number; no owner once the insured is the owner

    @Test
    fun personStepSendsTheInsuredAndThePolicyWithTheDraft() {
        val app = openStep(NewInspectionPersonFragment())
        app.fill("passportSerialField", "7701").fill("passportNumberField", "123456")
            .fill("lastNameField", "Иванов").fill("firstNameField", "Иван").fill("middleNameField", "Иванович")
            .fill("phoneField", "+79991234567").press("ownerCheckBox")
        app.press("draftButton")
        app.until { app.activity.isFinishing }

        val insured = get("api/v1/inspection/${serverInspections().single()["id"].asLong}/insured")["insured"].asJsonObject
        val person = insured["insured"].asJsonObject
        assertEquals(listOf("Иванов", "Иван", "Иванович"), listOf("lastName", "firstName", "middleName").map { person[it].asString })
        assertEquals("+79991234567", person["contacts"].asJsonObject["phone"].asString)
        assertEquals("7701 123456", insured["contract"].asJsonObject.let { it["contractSer"].asString + " " + it["contactNumber"].asString })
        assertTrue(insured["owner"] == null || insured["owner"].isJsonNull)
    }

    // The photo step's draft creates the inspection and closes the new-inspection screen with OK

    @Test
    fun photoStepCreatesTheInspectionAndLeavesTheNewInspectionScreen() {
        val app = openStep(NewInspectionPhotoFragment())
        app.press("draftButton")
        app.until { app.activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(app.activity).resultCode)
        assertEquals("Осмотр КАСКО", serverInspections().single()["serviceName"].asString)
    }

    // rules of the steps' "start inspection": the documents, then (KASKO) the policy number are required;
    // once both are given the inspection is made and the process type is chosen next

    @Test
    fun startingFromTheVehicleStepNeedsTheDocumentsAndThePolicyNumber() {
        val app = openStep(NewInspectionObjectCarFragment())
        app.press("startInspectionLayout")
        assertEquals("Необходимо заполнить рег.номер или vin", dialogText())
        app.fill("vinCodeField", "XTA210990Y2765432").press("startInspectionLayout")
        assertEquals("Необходимо заполнить номер полиса", dialogText())
        assertTrue(serverInspections().isEmpty())

        val host = app.activity as NewInspectionActivity
        host.supportFragmentManager.beginTransaction().replace(R.id.contentLayout, NewInspectionPersonFragment()).commitNow()
        app.settle()
        app.fill("passportNumberField", "123456")
        host.supportFragmentManager.beginTransaction().replace(R.id.contentLayout, NewInspectionObjectCarFragment()).commitNow()
        app.settle()
        app.press("startInspectionLayout")
        app.until { app.activity is SelectProcessTypeActivity }

        val id = serverInspections().single()["id"].asLong
        assertEquals(id, app.activity.intent.getLongExtra("extra_inspection_id", 0))
    }

    // The insured/owner form of an inspection (opened by an intent, as nothing opens it), its document photo

    private fun openForm(id: Long, type: InsureTypeModel? = null): AppDriver {
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.activity is MainActivity }.settle()
        val intent = Intent(app.activity, InspectionPersonActivity::class.java).putExtra("EXTRA_ID", id)
        if (type != null) intent.putExtra("extra_insure_type", type)
        return app.open(intent).until { it.byId("progressBar")?.visibility == View.GONE }
    }

    /**
     * Presses the passport's "take a photo" (the form keeps its photo rows hidden, so the row's own button
     * is pressed), taps the shutter of the camera screen that opens if [shoot], and hands the camera's
     * result back to the form, as the system does. Returns the path the photo was asked for.
     */
    private fun AppDriver.passportPhoto(shoot: Boolean): String {
        val form = activity
        (byId("addPhotoPassportField") as AddFileView).addPhotoButton.performClick()
        settle()
        val camera = activity as CameraDocumentActivity
        if (shoot) press("photoImage")
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null)
        activity = form
        settle()
        return camera.intent.getStringExtra("extra_file_path")!!
    }

    private fun storedInsured(id: Long) = get("api/v1/inspection/$id/insured")["insured"].asJsonObject

    // The form saves the insured and a separate owner on the server and closes with OK

    @Test
    fun insuredFormSavesTheInsuredAndASeparateOwnerAndReturnsOk() {
        val id = server.addInspection("+79990000000")
        val app = openForm(id)
        app.fill("lastNameField", "Петров").fill("firstNameField", "Пётр").fill("passportField", "4510 123456")
            .fill("phoneField", "+79991112233").press("ownerCheckBox").fill("ownerLastNameField", "Орлов")
        app.press("saveLayout").until { app.activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(app.activity).resultCode)
        val insured = storedInsured(id)
        val person = insured["insured"].asJsonObject
        assertEquals("Петров Пётр", person["lastName"].asString + " " + person["firstName"].asString)
        assertEquals("4510 123456", person["documents"].asJsonObject["passport"].asString)
        assertEquals("+79991112233", person["contacts"].asJsonObject["phone"].asString)
        assertEquals("Орлов", insured["owner"].asJsonObject["lastName"].asString)
    }

    // The passport photo is written where the form asked for it and is sent with the insured

    @Test
    fun documentPhotoIsWrittenWhereTheFormAskedAndSentWithTheInsured() {
        val id = server.addInspection("+79990000000")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val app = openForm(id).fill("lastNameField", "Петров")

        val path = app.passportPhoto(shoot = true)

        assertTrue(File(path).length() > 0)
        assertTrue((app.byId("addPhotoPassportField") as AddFileView).photoExists)
        app.press("saveLayout").until { app.activity.isFinishing }
        assertEquals(path, storedInsured(id)["insured"].asJsonObject["documents"].asJsonObject["passportFilePath"].asString)
    }

    @Test
    fun documentPhotoWithoutCameraPermissionClosesTheCameraAndIsNotSent() {
        val id = server.addInspection("+79990000000")
        val app = openForm(id).fill("lastNameField", "Петров")

        val path = app.passportPhoto(shoot = false)

        assertEquals("Недостаточно прав", ShadowToast.getTextOfLatestToast())
        assertFalse(File(path).exists())
        assertFalse((app.byId("addPhotoPassportField") as AddFileView).photoExists)
        app.press("saveLayout").until { app.activity.isFinishing }
        val documents = storedInsured(id)["insured"].asJsonObject["documents"].asJsonObject
        assertTrue(documents["passportFilePath"] == null || documents["passportFilePath"].isJsonNull)
    }

    // what the form shows of the stored insured: all of it with its owner (KASKO or no type), only the last
    // name for OSAGO; ticking "the owner is the insured" copies and locks the owner fields and sends no owner

    private val stored = """{"insured":{"lastName":"Сидоров","firstName":"Семён","documents":{"passport":"4511 654321"},"contacts":{}},""" +
        """"owner":{"lastName":"Орлов","firstName":"Олег","documents":{},"contacts":{"phone":"+79995554433"}}}"""

    @Test
    fun formShowsTheStoredInsuredAndOwnerAndSendsNoOwnerOnceTheInsuredIsTheOwner() {
        val id = server.addInspection("+79990000000")
        server.call("api/v1/inspection/$id/insured?token=${token()}", "insured" to stored)
        val app = openForm(id)
        fun value(field: String) = (app.byId(field) as EditInputField).getValue()

        assertEquals(listOf("Сидоров", "Семён", "4511 654321", "Орлов", "+79995554433"),
            listOf("lastNameField", "firstNameField", "passportField", "ownerLastNameField", "ownerPhoneField").map { value(it) })
        app.press("ownerCheckBox")
        assertEquals(listOf("Сидоров", "4511 654321", ""), listOf("ownerLastNameField", "ownerPassportField", "ownerPhoneField").map { value(it) })
        app.press("saveLayout").until { app.activity.isFinishing }
        val insured = storedInsured(id)
        assertTrue(insured["owner"] == null || insured["owner"].isJsonNull)
        assertEquals("Сидоров", insured["insured"].asJsonObject["lastName"].asString)
    }

    @Test
    fun osagoFormShowsOnlyTheLastName() {
        val id = server.addInspection("+79990000000")
        server.call("api/v1/inspection/$id/insured?token=${token()}", "insured" to stored)
        val app = openForm(id, InsureTypeModel(2, "ОСАГО", null, 0f, InsureTypeModel.getOsagoType()))

        assertEquals("Сидоров", (app.byId("lastNameField") as EditInputField).getValue())
        assertEquals(listOf(false, false, false), listOf("firstNameLayout", "passportLayout", "ownerLayout").map { app.byId(it)!!.isShown })
    }
}
