/*
 * Extends the library ScanActivity with its own layout, calling the inherited ba() only once
 * setContentView has run. When S9 receives results, a non-null a() file's absolute path is
 * returned under "extra_cropped_image" with RESULT_OK. Q9 just finishes, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package ru.bradavik.asko.ui.activities.inspectionfixing

import app.names.*
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oblara.documentscanner.ScanActivity
import ru.calcul.resoleasing.R

class InspectionFixingAppScanActivity : ScanActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, InspectionFixingAppScanActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.acitivity_inspection_fixing_scan)

        ba()
    }

    override fun R9(error: app.scanner.Event) {
        // Scanner errors are ignored.
    }

    override fun S9(scannerResults: app.scanner.ScannerResults) {

        // If a() is null, nothing happens and the screen stays open.
        scannerResults.a()?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_cropped_image", it.absolutePath))
            finish()
        }
    }

    override fun Q9() {
        finish()
    }
}
