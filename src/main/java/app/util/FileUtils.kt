package app.util

import java.io.File

object FileUtils {

    /**
     * Moves source to target, replacing a file already there, and creates target's folder when
     * missing. Falls back to copy-then-delete where a rename is not possible (another volume).
     */
    @JvmStatic
    fun move(source: File, target: File) {
        target.parentFile?.mkdirs()
        if (target.exists()) {
            target.delete()
        }
        if (!source.renameTo(target)) {
            source.copyTo(target, overwrite = true)
            source.delete()
        }
    }
}
