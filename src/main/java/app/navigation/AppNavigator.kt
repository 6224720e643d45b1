/*
 * Turns screen-level requests into Android navigation from one BaseActivity. Most methods build an
 * intent through a target activity's createIntent factory and start it from the activity held by
 * BaseNavigator. Some set launch flags that shape the back stack: NO_HISTORY for screens that drop
 * out once left, NEW_TASK for tutorial and process flows, and a full task clear for the main
 * screen. External content goes out through ACTION_VIEW, sometimes inside a chooser, and
 * getMimeType supplies the type for shared files. The bottom sheet, snackbar and close helpers act
 * directly on the same activity.
 */
package app.navigation

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import app.binding.SortTypeBottomSheetBinding
import app.model.GroupingMode
import app.model.ProcessData
import app.model.ProcessModel
import app.model.ProcessResultModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import ru.calcul.resoleasing.R
import ru.bradavik.asko.ui.activities.FileBrowserActivity
import ru.bradavik.asko.ui.activities.GroupActivity
import ru.bradavik.asko.ui.activities.GroupEditActivity
import ru.bradavik.asko.ui.activities.InspectionDetailActivity
import ru.bradavik.asko.ui.activities.InspectionNotPossibleActivity
import ru.bradavik.asko.ui.activities.MainActivity
import ru.bradavik.asko.ui.activities.MakeAgreementActivity
import ru.bradavik.asko.ui.activities.MultiInspectionStructureActivity
import ru.bradavik.asko.ui.activities.NewInspectionProcessActivity
import ru.bradavik.asko.ui.activities.ProcessActivity
import ru.bradavik.asko.ui.activities.ProcessFileActivity
import ru.bradavik.asko.ui.activities.ProcessTutorialActivity
import ru.bradavik.asko.ui.activities.SelectNextInspectionActivity
import ru.bradavik.asko.ui.activities.ShareInspectionActivity
import ui.base.BaseActivity

class AppNavigator(activity: BaseActivity) : BaseNavigator(activity) {

    fun openMakeAgreement(multiInspectionId: Long, enableAutoSendPush: Boolean) {
        activity.startActivity(
            MakeAgreementActivity.createIntent(
                activity,
                multiInspectionId,
                enableAutoSendPush
            )
        )
    }

    fun shareFile(title: String, uri: Uri) {
        // ACTION_VIEW makes the chooser list apps that can open the file rather than send it. The
        // type from getMimeType narrows that list and can be null when it cannot be resolved.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, getMimeType(uri))
        // Gives the chosen app read access to this URI for this intent only, which a receiver
        // needs to read a content URI served by this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser titled with title appears every time, even when a default handler exists,
        // and no options bundle is passed.
        ContextCompat.startActivity(
            activity,
            Intent.createChooser(intent, title),
            null
        )
    }

    fun openInspectionDetailWithoutLinks(multiInspectionId: Long, enableAutoSendPush: Boolean) {
        activity.startActivity(
            InspectionDetailActivity.createIntent(
                activity,
                multiInspectionId,
                enableAutoSendPush,
                fromNestedInspection = true
            )
        )
    }

    fun openFileBrowser(inspectionFolder: String) {
        val intent = Intent(activity, FileBrowserActivity::class.java)
        // Extensions go as one semicolon-separated string, here jpg, mp4 and pdf.
        // SettingsNavigator passes only jpg and mp4.
        intent.putExtra("ALLOWED_FILE_EXTENSIONS", "jpg;mp4;pdf")
        intent.putExtra("INITIAL_DIRECTORY", inspectionFolder)
        // Request code 1 is how the calling activity recognises the browser's answer in its
        // activity-result callback. SettingsNavigator.openFileBrowser uses the same code.
        activity.startActivityForResult(intent, 1)
    }

    fun openMultiInspectionStructure(
        multiInspectionId: Long,
        multiInspectionCode: Long,
        enableAutoSendPush: Boolean
    ) {
        activity.startActivity(
            MultiInspectionStructureActivity.createIntent(
                activity,
                multiInspectionId,
                multiInspectionCode,
                enableAutoSendPush
            )
        )
    }

    fun openInspectionNotPossible(multiInspectionId: Long, enableAutoSendPush: Boolean) {
        activity.startActivity(
            InspectionNotPossibleActivity.createIntent(
                activity,
                multiInspectionId,
                enableAutoSendPush
            )
        )
    }

    fun openNextInspection(multiInspectionId: Long) {
        val intent = SelectNextInspectionActivity.createIntent(activity, multiInspectionId)
        // addFlags keeps whatever flags the factory set and adds NO_HISTORY, so the selection
        // screen leaves no back-stack entry once the user moves away from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        activity.startActivity(intent)
    }

    fun shareInspection(entityId: Long) {
        activity.startActivity(ShareInspectionActivity.createIntent(activity, entityId))
    }

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // There is no chooser here. When no installed app handles the URL, startActivity throws
        // ActivityNotFoundException to the caller.
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    fun openProcess(
        multiInspectionId: Long,
        enableAutoSendPush: Boolean,
        processType: String,
        isInspection: Boolean
    ) {
        activity.startActivity(
            ProcessActivity.createIntent(
                activity,
                multiInspectionId,
                enableAutoSendPush,
                processType,
                isInspection
            )
        )
    }

    /**
     * Offers four grouping modes in a bottom sheet. Each option reports its mode to completion and
     * then closes the sheet. Dismissing the sheet any other way, such as back or a tap outside,
     * never calls completion.
     */
    fun showGroupingDialog(completion: (GroupingMode) -> Unit) {
        val dialog = BottomSheetDialog(activity, R.style.BottomSheetTransparentDialog)

        val bind = SortTypeBottomSheetBinding.inflate(activity.layoutInflater)
        bind.byRelationsView.setOnClickListener {
            completion(GroupingMode.byReletions)
            dialog.dismiss()
        }
        bind.byTypesView.setOnClickListener {
            completion(GroupingMode.byTypes)
            dialog.dismiss()
        }

        bind.withoutGroupingView.setOnClickListener {
            completion(GroupingMode.withoutGrouping)
            dialog.dismiss()
        }

        bind.byStatuses.setOnClickListener {
            completion(GroupingMode.byStatuses)
            dialog.dismiss()
        }

        dialog.setContentView(bind.root)

        dialog.show()
    }

    fun openProcessFile(
        multiInspectionId: Long,
        enableAutoSendPush: Boolean,
        processCode: Long,
        limitations: ProcessData?,
        processModel: ProcessModel,
        displayMode: Int,
        processResultModel: ProcessResultModel,
        isInspection: Boolean
    ) {
        val intent = ProcessFileActivity.createProcessResultIntent(
            activity,
            multiInspectionId,
            enableAutoSendPush,
            processCode,
            limitations,
            processModel,
            displayMode,
            processResultModel,
            isInspection
        )
        // Assignment replaces any flags from createProcessResultIntent with NO_HISTORY alone, so
        // the file screen drops out of the back stack once left.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        activity.startActivity(intent)
    }

    fun showSnackbar(text: String) {
        // The anchor is the window's root view, reached through the content frame
        // android.R.id.content.
        val snack = Snackbar.make(
            (activity.findViewById<View>(android.R.id.content)).rootView,
            text,
            Snackbar.LENGTH_SHORT
        )
        snack.show()
    }

    fun openProcessTutorialWithFlags(
        inspectionId: Long,
        offline: Boolean,
        inspectionType: ProcessData?,
        isInspection: Boolean,
        processModel: ProcessModel,
        isFirstTry: Boolean
    ) {
        val intent = ProcessTutorialActivity.createIntent(
            activity,
            inspectionId,
            null,
            offline,
            inspectionType,
            isInspection,
            processModel,
            isFirstTry = isFirstTry
        )
        // Assignment drops any flags from createIntent and keeps NEW_TASK only.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openProcessTutorialWithoutRequirements(
        inspectionId: Long,
        state: Boolean,
        offline: Boolean,
        processModel: ProcessModel
    ) {
        // Unlike openProcessTutorialWithFlags, the type argument is null and isFirstTry is fixed
        // to false.
        val intent = ProcessTutorialActivity.createIntent(
            activity,
            inspectionId,
            null,
            offline,
            null,
            state,
            processModel,
            isFirstTry = false
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openNewInspectionProcess(
        inspectionId: Long,
        missedTutorial: Array<String>?,
        offline: Boolean,
        fromPickATrack: Boolean,
        processModel: ProcessModel
    ) {
        val intent = NewInspectionProcessActivity.createIntent(
            activity,
            inspectionId,
            missedTutorial,
            offline,
            fromPickATrack,
            0L,
            processModel
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    fun openUrlChooser(url: String, title: String) {
        // Unlike openUrl, the chooser titled title always appears, even when a default browser is
        // set.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        ContextCompat.startActivity(
            activity,
            Intent.createChooser(intent, title),
            null
        )
    }

    fun openMainScreenCleared() {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity starts.
        // MainActivity becomes the only screen, so back leaves the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    fun openDefaultTab() {
        // The outcome is whatever up navigation onSupportNavigateUp performs in BaseActivity or
        // its subclass.
        activity.onSupportNavigateUp()
    }

    fun openGroupEdit(multiInspectionId: Long, groupId: String, b: Boolean) {
        activity.startActivity(
            GroupEditActivity.createIntent(
                activity,
                multiInspectionId,
                groupId,
                b
            )
        )
    }

    fun openGroup(multiInspectionId: Long, groupId: String, b: Boolean, b1: Boolean) {
        activity.startActivity(
            GroupActivity.createIntent(
                activity,
                multiInspectionId,
                groupId,
                b,
                b1
            )
        )
    }

    fun close() {
        // Ends only the current activity, which brings the previous back-stack entry, if any, to
        // the front.
        activity.finish()
    }

    /**
     * The file browser from its last place, as openFileBrowser opens it; a picked file comes back
     * under request code 1.
     */
    fun openFiles(inspectionId: Long, isUnsent: Boolean) {
        openFileBrowser("")
    }

    private fun getMimeType(uri: Uri): String? {
        val mimeType: String?
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr = activity.contentResolver
            mimeType = cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(
                uri.toString()
            )
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(
                    Locale.getDefault()
                )
            )
        }
        return mimeType
    }
}
