// Stand-in for the FileBrowser library (com.aditya.filebrowser, not served): the browsed folder,
// its listing (folders first, then files by name; hidden files left out; files filtered by the
// allowed extensions when a filter is set) and the way back up.
package com.aditya.filebrowser

import android.content.Context
import android.os.Environment
import com.aditya.filebrowser.listeners.OnChangeDirectoryListener
import com.aditya.filebrowser.models.FileItem
import com.aditya.filebrowser.utils.FileUtils
import java.io.File

class NavigationHelper(private val context: Context) {

    private var listener: OnChangeDirectoryListener? = null
    private var allowedExtensions: Set<String> = emptySet()

    var currentDirectory: File = Environment.getExternalStorageDirectory() ?: context.filesDir
        private set

    val filesItemsInCurrentDirectory: List<FileItem>
        get() = (currentDirectory.listFiles() ?: emptyArray())
            .filter { !it.isHidden }
            .filter { it.isDirectory || allowedExtensions.isEmpty() || FileUtils.getExtension(it.name) in allowedExtensions }
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
            .map { FileItem(it) }

    fun setmChangeDirectoryListener(listener: OnChangeDirectoryListener) {
        this.listener = listener
    }

    fun setAllowedFileExtensionFilter(extensions: Set<String>) {
        allowedExtensions = extensions.map { it.trim().trimStart('.').lowercase() }.toSet()
    }

    fun changeDirectory(directory: File) {
        if (directory.exists() && directory.isDirectory) {
            currentDirectory = directory
            listener?.onDirectoryChanged(directory)
        }
    }

    fun navigateBack() {
        currentDirectory.parentFile?.let { changeDirectory(it) }
    }
}
