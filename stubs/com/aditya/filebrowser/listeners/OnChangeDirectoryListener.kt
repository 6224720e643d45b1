// Stand-in for the FileBrowser library (com.aditya.filebrowser, not served): told when the
// browsed folder changes.
package com.aditya.filebrowser.listeners

import java.io.File

interface OnChangeDirectoryListener {
    fun onDirectoryChanged(newDir: File?)
}
