// Stand-in for the app-update library's download callback (see updater.UpdateHelper).
package updater

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

interface UpgradeCallback {
    fun onStart()
    fun onError(e: Throwable)
    fun onProgress(progress: Long, total: Long)
    fun onCompleted(file: File, updateEntity: UpdateEntity)
}
