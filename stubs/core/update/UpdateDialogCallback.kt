// Stand-in for the app-update library's prompt callback (the plug-in imports it under core.update):
// the library decides from the server's answer which prompt the app shows.
package core.update

import com.duowan.appupdatelib.bean.UpdateEntity
import updater.UpdateHelper
import java.io.File

interface UpdateDialogCallback {
    /** The offered version is already downloaded; isValid: its md5 matches. */
    fun fileExsitsPrompt(updateEntity: UpdateEntity, file: File, isValid: Boolean)
    fun showAutoUpdateDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper)
    fun showForceDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper)
    fun showIsDownloading(updateHelper: UpdateHelper)
    fun showManualUpdateDialog(updateEntity: UpdateEntity, updateHelper: UpdateHelper)
    fun showNoUpdateDialog(updateHelper: UpdateHelper)
}
