// Stands in for the athena util library's file helper: prepareFile makes the parent folders and an empty file
// at the path when missing (true when the file is there afterwards).
package tv.athena.util.common

import java.io.File

object FileUtil {
    @JvmStatic
    fun prepareFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        return file.isFile
    }
}
