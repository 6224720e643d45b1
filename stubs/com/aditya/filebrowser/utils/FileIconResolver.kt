// Stand-in for the FileBrowser library (com.aditya.filebrowser, not served): the small icon shown
// on a file by its kind (folder, picture, video, audio, other), from the platform's drawables.
package com.aditya.filebrowser.utils

import java.io.File

object FileIconResolver {
    @JvmStatic
    fun getIcon(file: File): Int = when {
        file.isDirectory -> android.R.drawable.ic_menu_more
        FileUtils.getExtension(file.name) in setOf("jpg", "jpeg", "png", "gif", "bmp", "webp") -> android.R.drawable.ic_menu_gallery
        FileUtils.getExtension(file.name) in setOf("mp4", "3gp", "mkv", "webm") -> android.R.drawable.ic_media_play
        FileUtils.getExtension(file.name) in setOf("mp3", "wav", "ogg", "m4a") -> android.R.drawable.ic_lock_silent_mode_off
        else -> android.R.drawable.ic_menu_agenda
    }
}
