/*
 * Moves captured media files into per-inspection gallery folders and resolves the paths of
 * per-user database files. moveToInspectionFolder puts a timestamp prefix on a file's name and
 * moves it into a subfolder of the gallery root under the public Pictures directory. Before that,
 * it merges in any other folder whose last space-separated token matches, and it updates the media
 * store for each file it relocates. galleryFolder is the shared root for moving and lookup, and it
 * creates the directory on every call. Database names come from the session's current user id,
 * with a shared name used when no per-user file exists yet.
 */
package app.inspection2

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.session.SessionManager
import app.util.FileUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.calcul.resoleasing.R
import rx.Observable
import rx.Subscriber

class GalleryFileStorage constructor(private val context: Context, private val appState: SessionManager) : BaseInteractor() {

    /**
     * For user 7 with database_7.db already present, this gives "database_7.db". For user 0, a
     * negative id, or a missing per-user file, it falls back to "database.db".
     */
    fun databaseName(): String {
        val userId = appState.getCurrentUserId()
        val useNewDb = userId > 0 && databaseFileById(userId).exists()
        return if (useNewDb) "database_$userId.db" else "database.db"
    }

    /**
     * Only the exact MEDIA_MOUNTED state passes, so storage mounted read-only counts as
     * unavailable.
     */
    private fun isStorageMounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    fun moveToInspectionFolder(sourceFilePath: String, inspectionFolder: String): String {
        // The IOException carries no message and is thrown before any file is read or moved.
        if (!isStorageMounted()) throw IOException()
        val file = File(sourceFilePath)
        // File.lastModified returns 0 for a missing file, which would give a prefix built from the
        // epoch.
        val lastModified = file.lastModified()
        // The 13-character prefix uses "HH", a 24-hour clock, so files modified twelve hours
        // apart in one day get different prefixes.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmm", Locale("ru"))
        val date = Date(lastModified)
        val name = file.name
        // The prefix is joined to the name with no separator, so "IMG_1.jpg" becomes
        // "<yyyyMMdd_HHmm>IMG_1.jpg".
        val fileName = simpleDateFormat.format(date) + name
        // galleryFolder ends with a separator, so this path has no trailing separator and can be
        // compared directly with a directory's absolutePath below.
        val folder = galleryFolder() + inspectionFolder
        // Only the last space-separated token of the folder name identifies the inspection, e.g.
        // "Inspection 123" gives "123". A folder matches only when the last token of its path is
        // equal, so "1234" does not match "123".
        val folderName = folder.split(" ").last()
        var foundFolder = false
        // Files from other folders of the same inspection are merged into the current folder
        for (folderFile in File(galleryFolder().replaceAfterLast(File.separator, "")).listFiles() ?: emptyArray<File>()) {
            if (folderFile.isDirectory && folderFile.absolutePath.split(" ").last() == folderName) {
                // The destination folder itself also matches the token, but it is only marked as
                // found and its files are left in place.
                if (folderFile.absolutePath != folder) {
                    val innerFiles = folderFile.listFiles() ?: emptyArray<File>()
                    val resolver = context.contentResolver
                    for (innerFile in innerFiles) {
                        val targetFile = File(folder + File.separator + innerFile.name)
                        FileUtils.move(innerFile, targetFile)
                        run {
                            // The new path is queued for scanning, and the media store row keyed
                            // by the old path is deleted so it no longer points at a moved file.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            intent.data = Uri.fromFile(targetFile)
                            context.sendBroadcast(intent)
                            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", arrayOf(innerFile.absolutePath))
                        }
                    }
                    // Runs after every inner file has been moved and removes the old folder along
                    // with anything still inside it.
                    folderFile.deleteRecursively()
                }
                foundFolder = true
            }
        }
        // Reached only when no directory in the gallery root had a matching last token.
        if (!foundFolder) {
            File(folder).mkdirs()
        }
        val destFile = File(folder + File.separator + fileName)
        FileUtils.move(file, destFile)
        return destFile.absolutePath
    }


    /**
     * Returns the first directory whose last space-separated token equals that of
     * inspectionFolder. Unlike moveToInspectionFolder, it neither merges nor creates folders. It
     * returns null if the root cannot be listed or nothing matches.
     */
    fun findInspectionFolder(inspectionFolder: String): String? {

        val folders = File(galleryFolder()).listFiles() ?: return null

        for (folder in folders){
            if (folder.isDirectory && folder.absolutePath.split(" ").last() == inspectionFolder.split(" ").last()) {
                return folder.absolutePath
            }
        }

        return null
    }

    /**
     * The result of mkdirs is ignored, so the path is returned even if the directory could not be
     * created.
     */
    fun galleryFolder(): String {
        val appName = context.getString(R.string.app_name)
        val folder = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).absolutePath + File.separator +
                appName + File.separator + "gallery" + File.separator
        File(folder).mkdirs()
        return folder
    }

    /**
     * These build names from the current millisecond and create no file. Two calls within one
     * millisecond return the same path.
     */
    fun newPdfPath() = "${context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}/" + Date().time.toString() + ".pdf"
    fun newJpgPath() = "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/" + Date().time.toString() + ".jpg"
    fun newMp4Path() = "${context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)}/" + Date().time.toString() + ".mp4"

    /**
     * A failed deletion is silent: the Boolean from delete is dropped, and exceptions are only
     * printed.
     */
    fun deleteFile(filePath: String) {
        try {
            File(filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteDatabase(sqLiteOpenHelper: SQLiteOpenHelper) {
        context.deleteDatabase(sqLiteOpenHelper.databaseName)
    }

    /**
     * Follows the choice in databaseName, so this can resolve to the shared database.db.
     */
    fun databaseFile(): File = context.getDatabasePath(databaseName())
    fun databaseFileById(userId: Int): File = context.getDatabasePath("database_$userId.db")
    fun logDatabaseFile(): File = context.getDatabasePath("log.db")

    /**
     * The move runs at subscription time, once per subscriber. It emits newPath once and then
     * completes, or it reports the failure through onError.
     */
    fun moveFile(oldPath: String, newPath: String): Observable<String> =
            Observable.create { subscriber -> moveFileAsync(oldPath, newPath, subscriber) }

    private companion object {

        private fun moveFileAsync(oldPath: String, newPath: String, subscriber: Subscriber<in String>) {
            try {
                val filePath = Paths.get(oldPath)
                val newFilePath = Paths.get(newPath)
                // Without copy options, Files.move fails if newPath already exists.
                Files.move(filePath, newFilePath)
                subscriber.onNext(newPath)
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }
    }

}
