/*
 * Runs the app from its start under Robolectric against a StubServer and walks guided capture: a
 * document scan on step "СТС", the result screen, the step's photo grid, the gallery and panorama
 * viewers, the hint screen and the file browser opened from settings. Most tests reach the capture
 * screen through captureScreen, which adds an inspection, signs in and taps through to
 * InspectionFixingActivity, then move between screens with scanDocument, keepScan and backTo.
 * backTo does by hand what the system does when an activity finishes, so every screen that
 * finishes must be followed by backTo before its caller is used again. Outcomes are read from
 * views, from queued rows in the per-user SQLite database and from the server's recorded uploads.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.bradavik.asko.ui.activities.GalleryActivity
import ru.bradavik.asko.ui.activities.InspectionFixingActivity
import ru.bradavik.asko.ui.activities.InstructionResultActivity
import ru.bradavik.asko.ui.activities.inspectionfixing.InspectionFixingAppScanActivity
import ru.bradavik.asko.ui.activities.inspectionfixing.InspectionFixingGalleryActivity
import ru.bradavik.asko.ui.activities.inspectionfixing.InspectionFixingGalleryDetailsActivity
import ru.calcul.resoleasing.R
import start.AppDriver
import start.call
import stubs.server.StubServer
import java.io.File

/**
 * Guided capture, document scan, result review and the viewers, from the app's start.
 * The step "СТС" of the "Документы" process is a document-scan step: the scanner's camera is its stand-in
 * (a sheet of paper on a dark table), everything after it runs for real.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureJobsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, stopped in tearDown.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /**
     * Gives the signing-in user an inspection, so the list has a first row for openRow to open.
     */
    private fun createInspection() {
        server.addInspection("+79990000000")
    }

    /** Clicks the row (nearest clickable view) that shows the text. */
    private fun AppDriver.tapRow(text: String) {
        // When no view shows the text, error() fails with every text on screen, which shows what
        // was there instead.
        var v: View? = find(text) ?: error("no $text: ${texts()}")
        // The view showing the text is often not clickable itself, so the loop climbs the parents
        // to the first clickable one; if none is found v ends null and the !! below fails.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle()
    }

    /** List → the first inspection → its row showing the text. */
    private fun AppDriver.openRow(text: String) = apply {
        // findViewById on the RecyclerView returns the first matching child, so the row opened is
        // the first inspection shown.
        until { it.inspectionList()?.recyclerView?.findViewById<View>(R.id.rootLayout) != null }
        inspectionList()!!.recyclerView.findViewById<View>(R.id.rootLayout).performClick()
        // The inspection's screen fills in later, so the test waits for the row's text before
        // tapping it.
        until { it.find(text) != null }
        tapRow(text)
    }

    /** Scans a document, keeps it on the result screen and is back on the capture screen with the shot counted. */
    private fun AppDriver.keepScan(capture: Activity) {
        // buttonContinue keeps the shot and finishes the result screen; backTo hands its result to
        // the capture screen, where imagesCounter becomes visible once the shot is counted.
        scanDocument().on(InstructionResultActivity::class.java)
        tap("buttonContinue").until { it.activity.isFinishing }
        backTo(capture).until { it.byId("imagesCounter")?.isShown == true }
    }

    /**
     * until polls at most the given number of seconds, 30 by default; comparing the exact class
     * rather than using is keeps a subclass from matching.
     */
    private fun AppDriver.on(cls: Class<out Activity>, seconds: Int = 30) = until(seconds) { it.activity.javaClass == cls }

    /** The screen on top has finished: its result goes back to the caller, which is on top again. */
    private fun AppDriver.backTo(caller: Activity): AppDriver {
        // The finished screen's shadow is read before activity is reassigned, because its result
        // code and result intent are what the caller receives.
        val done = shadowOf(activity)
        assertTrue(activity.isFinishing)
        // receiveResult finds the caller's request by the intent that started the finished screen
        // and delivers the result as onActivityResult would.
        shadowOf(caller).receiveResult(activity.intent, done.resultCode, done.resultIntent)
        activity = caller
        settle()
        return this
    }

    private fun AppDriver.text(id: String) = (byId(id) as TextView).text.toString()

    /** Login → list → the inspection → "Документы" → "Добавить ещё" → "Начать": the capture screen on the step "СТС". */
    private fun captureScreen(hint: Boolean = false): AppDriver {
        createInspection()
        val app = AppDriver(server).start().login("+79990000000", "123456").openRow("Документы")
        app.until { it.byId("bottomButton")?.isShown == true }
        app.tap("bottomButton")
        app.until { it.byId("continueLayout")?.isShown == true }
        // Camera, audio and location permissions are granted before continueLayout is tapped, so
        // no permission request stands between that tap and the next screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        app.tap("continueLayout")
        // With hint set the walk stops on the camera hint screen, which comes before the capture
        // screen when the step has hint pictures.
        if (hint) return app.on(ru.bradavik.asko.ui.activities.camerahint.CameraHintActivity::class.java)
        app.on(InspectionFixingActivity::class.java).until { it.byId("stepProgressText")?.isShown == true }
        // The capture screen must open on step "СТС"; any other first step fails here rather than
        // further on.
        assertEquals("СТС", app.text("stepProgressText"))
        return app
    }

    /** On the capture screen: the step's scan button → edges found → crop → preview → done; back on the capture screen. */
    private fun AppDriver.scanDocument(): AppDriver {
        // The capture screen is kept so backTo can hand the scanner's result to it once the
        // scanner finishes.
        val capture = activity
        tap("galleryButton")
        on(InspectionFixingAppScanActivity::class.java).until { it.byId("confirmButton")?.isShown == true }
        tap("confirmButton").until { it.byId("doneButton")?.isShown == true }
        tap("doneButton").until { it.activity.isFinishing }
        return backTo(capture)
    }

    /** Rows of the app's per-user database. */
    private fun rows(sql: String): List<List<String?>> {
        val ctx = RuntimeEnvironment.getApplication()
        // Per-user database files are named database_<id>.db; the first such name listed is taken,
        // so this reads the right file only while one user's database exists.
        val name = ctx.databaseList().first { it.startsWith("database_") && it.endsWith(".db") }
        // Flags 0 open the file read-write, directly on disk, alongside any connection the app
        // holds.
        SQLiteDatabase.openDatabase(ctx.getDatabasePath(name).path, null, 0).use { db ->
            db.rawQuery(sql, null).use { c ->
                val out = ArrayList<List<String?>>()
                // Every column is read as a string, and a SQL NULL stays null.
                while (c.moveToNext()) out.add((0 until c.columnCount).map { c.getString(it) })
                // Returning from inside both use blocks still closes the cursor and the database.
                return out
            }
        }
    }

    /**
     * Upload jobs are kept as JSON in InspectionProcessNetworkQuery; only rows of type unsent_file
     * are read, and the !! fails on a row whose JSON column is null.
     */
    private fun queuedFiles() = rows("SELECT queryJsonData FROM InspectionProcessNetworkQuery WHERE queryType = 'unsent_file'")
        .map { JSONObject(it[0]!!) }

    @Test
    fun aScannedDocumentIsReviewedThenStoredForTheStepAndQueuedForUpload() {
        val app = captureScreen()
        val capture = app.activity

        app.keepScan(capture)

        assertEquals("1", app.text("imagesCounter"))
        val queued = queuedFiles().single()
        // doc-sts is the step's hash as the server gives it, and multiIndex 0 marks the first page
        // of that step.
        assertEquals("doc-sts", queued.getString("instructionHash"))
        assertEquals(0, queued.getInt("multiIndex"))
        assertTrue(queued.getBoolean("isScan"))
        val post = queued.getJSONObject("instructionPostModel")
        val file = File(post.getString("filePath"))
        assertTrue(file.isFile)
        // The size stored in the queued post must equal the file's length on disk, so the upload
        // describes the file as written.
        assertEquals(file.length(), post.getLong("size"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the crop can be measured
    fun theDocumentScanFindsTheEdgesCropsAndHandsBackTheCroppedFilesPath() {
        val app = captureScreen()
        val capture = app.activity

        // polygonView is where the edges found on the photo are shown before the crop is
        // confirmed.
        app.tap("galleryButton").on(InspectionFixingAppScanActivity::class.java).until { it.byId("confirmButton")?.isShown == true }
        assertTrue(app.byId("polygonView")!!.isShown)
        app.tap("confirmButton").until { it.byId("doneButton")?.isShown == true }
        app.tap("doneButton").until { it.activity.isFinishing }

        // The scanner has finished but not yet been handed back, so its shadow still holds the
        // result code and intent.
        val scan = shadowOf(app.activity)
        assertEquals(Activity.RESULT_OK, scan.resultCode)
        val cropped = File(scan.resultIntent.getStringExtra("extra_cropped_image")!!)
        assertTrue(cropped.isFile && cropped.name.endsWith(".jpg"))
        // the page found inside the photo is what is kept: fewer pixels than the photo it was cut from
        val pixels = { f: File -> BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(f.path, this) }.let { it.outWidth * it.outHeight } }
        // The crop must have at least one pixel and fewer than the image in the file N9() returns
        // on the scanner screen.
        assertTrue(pixels(cropped) in 1 until pixels((app.activity as InspectionFixingAppScanActivity).N9()))
        // Handing the scan back opens the result screen, which shows the step's number and title.
        app.backTo(capture).on(InstructionResultActivity::class.java)
        assertEquals("Шаг 1", app.text("stepNumber"))
        assertEquals("СТС", app.text("title"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as under the start command
    fun theTwoPageStepTakesBothScansThenCompletesAndBothReachTheServer() {
        val app = captureScreen()
        val capture = app.activity

        app.keepScan(capture)
        // After the first page the step is still "СТС", so the second scan goes to the same step
        // and is queued with multiIndex 1.
        assertEquals("СТС", app.text("stepProgressText"))
        app.keepScan(capture)

        assertEquals("2", app.text("imagesCounter"))
        assertEquals(listOf(0, 1), queuedFiles().map { it.getInt("multiIndex") })
        // the step is done: the "all done" alert leads on to the run's step list, the step with both pages; back on the inspection's detail the queued pages are sent
        app.until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        fun pages() = (app.byId("recyclerView") as? RecyclerView)?.getChildAt(0)?.findViewById<ViewGroup>(R.id.imagesLayout)?.childCount
        // imagesLayout holds three children: the two pages with a space between them.
        app.on(ru.bradavik.asko.ui.activities.ProcessFileActivity::class.java).until { pages() == 3 }
        assertEquals(3, pages()) // the step's two pages, a space between them
        // Opening the inspection's detail is what sends the queued files; the id comes from the
        // capture screen's intent, with -1 when the extra is missing.
        app.open(ru.bradavik.asko.ui.activities.InspectionDetailActivity.createIntent(app.activity, capture.intent.getLongExtra("extra_id", -1)))
        // Uploads arrive asynchronously, so the wait allows up to 60 seconds for both.
        app.until(60) { server.uploads().size == 2 }
        // Keys are compared from after their first '/', as step hash, page index and kind; sorting
        // makes the order of sending irrelevant.
        assertEquals(listOf("doc-sts/0/scan", "doc-sts/1/scan"), server.uploads().keys.map { it.substringAfter('/') }.sorted())
    }

    @Test
    fun retakeOnTheResultScreenDropsTheShotAndQueuesNothing() {
        val app = captureScreen()
        val capture = app.activity
        app.scanDocument().on(InstructionResultActivity::class.java)
        // The result screen carries the shot's path in its JSON model, and the file must exist
        // before retake is tapped.
        val shot = File(JSONObject(app.activity.intent.getStringExtra("extra_result_model")!!).getString("path"))
        assertTrue(shot.isFile)
        // the result screen gets the camera's inspection, which its form button hands on
        assertEquals(capture.intent.getLongExtra("extra_id", -1), app.activity.intent.getLongExtra("extra_inspection_id", 0))

        // Retake finishes the result screen with RESULT_CANCELED; after backTo the shot's file is
        // gone and nothing is queued.
        app.tap("buttonRetake").until { it.activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(app.activity).resultCode)
        app.backTo(capture)

        assertFalse(shot.exists())
        assertTrue(queuedFiles().isEmpty())
        assertEquals(InspectionFixingActivity::class.java, app.activity.javaClass)
        assertEquals("СТС", app.text("stepProgressText"))
    }

    @Test
    fun theResultsPictureOpensInTheMediaGallery() {
        val app = captureScreen()
        app.scanDocument().on(InstructionResultActivity::class.java)
        val shot = JSONObject(app.activity.intent.getStringExtra("extra_result_model")!!).getString("path")

        // Tapping the result's picture opens GalleryActivity with a one-item JSON list whose
        // hiResUrl is the shot's local path.
        app.tap("image").on(GalleryActivity::class.java)

        val pager = (app.activity as GalleryActivity).viewPager
        assertEquals(1, pager.adapter!!.count)
        val items = org.json.JSONArray(app.activity.intent.getStringExtra("extra_items_json"))
        assertEquals(shot, items.getJSONObject(0).getString("hiResUrl"))
    }

    @Test
    fun theStepsPhotosOpenAsAGridThenFullScreen() {
        val app = captureScreen()
        val capture = app.activity
        app.keepScan(capture)

        // imageFromGallery opens the step's grid, whose header names the step and counts the
        // photos kept so far.
        app.tap("imageFromGallery").on(InspectionFixingGalleryActivity::class.java)
        assertEquals("Шаг 1", app.text("title"))
        assertEquals("Фото: 1", app.text("counter"))
        val grid = app.byId("recycler") as RecyclerView
        // The grid gets its children only after layout, so the test waits for one before clicking
        // it.
        app.until { grid.childCount > 0 }
        grid.getChildAt(0).performClick()
        app.on(InspectionFixingGalleryDetailsActivity::class.java)
        // The full-screen title begins with the photo's position and ends with the count, both 1
        // for the single photo.
        assertTrue(app.text("title").startsWith("1 "))
        assertTrue(app.text("title").endsWith(" 1"))
    }

    @Test
    fun theSavedFilesFolderOpensInTheFileBrowserFromSettings() {
        // The folder is made under the public Pictures directory, the path the browser is expected
        // to open on.
        val folder = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
            "Resoleasing/gallery").apply { mkdirs() }
        // One picture and one text file go in; the list must show one item, so notes.txt has to be
        // left out.
        File(folder, "front.jpg").writeBytes(ByteArray(64) { it.toByte() })
        File(folder, "notes.txt").writeText("not a picture")
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.byId("navContainer") != null }

        app.tap("settingsLayout").tap("saveRadioButton").tap("buttonOpenGallery")
        app.on(ru.bradavik.asko.ui.activities.FileBrowserActivity::class.java)

        assertEquals(folder.absolutePath, app.text("text_filepath"))
        val list = app.byId("recycler_view") as RecyclerView
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.isShown)
    }

    // A fast scroll that ends leaves the items tappable: a tapped folder opens.
    @Test
    fun aFolderOpensWithATapAfterAFastScroll() {
        // Only a subfolder named old is made here, so the first item in the browser is that
        // folder.
        val folder = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
            "Resoleasing/gallery/old").apply { mkdirs() }
        val app = AppDriver(server).start().login("+79990000000", "123456")
        app.until { it.byId("navContainer") != null }
        app.tap("settingsLayout").tap("saveRadioButton").tap("buttonOpenGallery")
        app.on(ru.bradavik.asko.ui.activities.FileBrowserActivity::class.java)

        val list = app.byId("recycler_view") as RecyclerView
        // The fast scroll's state listener is a private field of the list's own class, so it is
        // read by reflection and started then stopped by hand, as a finished fast scroll would.
        val fastScroll = list.javaClass.getDeclaredField("mStateChangeListener").apply { isAccessible = true }.get(list)
            as com.simplecityapps.recyclerview_fastscroll.interfaces.OnFastScrollStateChangeListener
        fastScroll.onFastScrollStart()
        fastScroll.onFastScrollStop()
        val item = list.getChildAt(0)
        // A DOWN then an UP at the first item's centre, sent through the list's
        // dispatchTouchEvent, is a tap that passes through the list's own touch handling.
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, item.x + item.width / 2, item.y + item.height / 2, 0))
        }
        app.settle()

        // The path now shows the subfolder, which proves the tap opened it.
        assertEquals(folder.absolutePath, app.text("text_filepath"))
    }

    @Test
    fun theStepsHintComesBeforeShootingAndLeadsToTheStep() {
        // The server gives the step "СТС" two example pictures (its own files route answers them).
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val services = store.javaClass.getDeclaredField("services").apply { isAccessible = true }.get(store) as List<com.google.gson.JsonObject>
        val sts = services.first { it.getAsJsonObject("service").get("id").asLong == 10L }
            .getAsJsonObject("steps").getAsJsonArray("documents")[0].asJsonObject
        sts.add("hintImages", com.google.gson.JsonArray().apply { add(server.url() + "files/hint-1"); add(server.url() + "files/hint-2") })
        // Every activity created is recorded, so the capture screen created behind the hint can be
        // found later for backTo.
        val created = ArrayList<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: android.os.Bundle?) { created.add(a) }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: android.os.Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })

        val app = captureScreen(hint = true)

        assertEquals("СТС", app.text("title"))
        assertEquals("Снимите обе стороны СТС", app.text("hint"))
        // The counter shows the first of the two hint pictures.
        assertEquals("1/2", app.text("photoCounter"))
        assertTrue(app.byId("tabs")!!.isShown)
        app.tap("buttonContinue").until { it.activity.isFinishing }
        // The capture screen is created while the hint is on top; the last
        // InspectionFixingActivity created is the one to return to.
        app.backTo(created.last { it is InspectionFixingActivity })
        assertEquals("СТС", app.text("stepProgressText"))
        assertTrue(app.byId("showHintButton")!!.isShown)
    }

    @Test
    fun aPanoramaOfTheRunOpensInThePanoramaViewer() {
        // The server holds a wide photo for the step "Спереди", taken as a panorama (its panorama upload route).
        val id = server.addInspection("+79990000000")
        // The test gets a token over HTTP itself, starts an exterior run and records a photo hash
        // for ext-front, index 0, before uploading the picture.
        val token = server.call("api/v1/login", "login" to "+79990000000", "password" to "123456").getString("token")
        val run = server.call("api/v4/inspection/$id/process/exterior?token=$token", "data" to "{}", "steps" to "[]").getString("hash")
        server.call("api/v4/inspection/$id/process/$run/instruction/ext-front/0?token=$token", "instruction" to "{\"photoHash\":\"h-p\"}")
        // A blank 600 by 150 JPEG is written with ImageIO; those sizes are checked on the viewer
        // at the end.
        val jpeg = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(600, 150, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it) }
        // The picture goes to the panorama upload path for the same run, step and index.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.url() + "api/v2/inspection/process/$run/instruction/ext-front/photo/panorama/0?token=$token")
            .post(okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("file", "pano.jpg",
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), jpeg.toByteArray())).build()).build()).execute().close()

        val app = AppDriver(server).start().login("+79990000000", "123456").openRow("Внешний осмотр")
        fun photos() = (app.byId("recyclerView") as? RecyclerView)?.getChildAt(0)?.findViewById<ViewGroup>(R.id.imagesLayout)
        // The test waits for the step's single photo tile; its first child is the view that opens
        // the viewer.
        app.until { photos()?.childCount == 1 }
        (photos()!!.getChildAt(0) as ViewGroup).getChildAt(0).performClick()

        // Picasso hands finished loads to the main thread in batches, 200 ms apart on its own looper's clock: let that clock run.
        app.on(ru.bradavik.asko.ui.activities.PanoramaViewerActivity::class.java)
            .until { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); it.byId("panoramaImageView")?.isShown == true }
        // The shown bitmap keeps the uploaded 600 by 150 size, and the progress bar is hidden once
        // it has loaded.
        val shown = (app.byId("panoramaImageView") as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable
        assertEquals(600, shown.bitmap.width)
        assertEquals(150, shown.bitmap.height)
        assertFalse(app.byId("progressBar")!!.isShown)
    }
}
