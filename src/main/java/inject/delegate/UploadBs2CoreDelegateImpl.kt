/*
 * Routes upload requests to a Bs2Uploader service found through ServiceLocator, loading the Tabs
 * plugin first when needed. The fire-and-forget uploadToBs2 checks isPluginActive, then calls the
 * uploader either at once or from PluginLoader's load callback; the two-argument overloads fill
 * option with 0. uploadToBs2Observable wraps the uploader's Observable in a cold Observable and
 * flattens it, but it goes to the service directly without the plugin check.
 */
package inject.delegate

import app.flavor.HomeFunApi
import bs2.UploadResult
import bs2.Bs2Uploader
import upload.UploadService
import service.ServiceLocator
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.PluginLoader
import com.yy.mobile.plugin.manager.DreamerPlugin
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import java.lang.ref.WeakReference

class UploadBs2CoreDelegateImpl : UploadService {

    // Loads the Tabs plugin and runs the callback once it is available.
    private fun dynamicLoadPlugin(weakReference: WeakReference<*>?, runnable: Runnable) {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("dynamicLoadPlugin", weakReference, runnable))
        PluginLoader.load(weakReference, runnable, DreamerPlugin.Tabs)
    }

    fun isPluginActive(): Boolean {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("isPluginActive"))
        // Asks HomeFunApi for the plugin state. A missing service gives null == true, which is
        // false.
        return ServiceLocator.getService(HomeFunApi::class.java)?.isPluginActive(DreamerPlugin.Tabs.id) == true
    }

    override fun uploadToBs2(path: String, type: Int) {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2", path, type))
        // Passes option 0, so uploadToBs2(p, 1) behaves exactly like uploadToBs2(p, 1, 0).
        uploadToBs2(path, type, 0)
    }

    override fun uploadToBs2(
        path: String,
        type: Int,
        option: Int
    ) {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2", path, type, option))
        if (isPluginActive()) {
            // If Bs2Uploader is not registered, the ?.run is skipped and nothing is uploaded. The
            // caller learns nothing either way, since the method returns Unit.
            ServiceLocator.getService(Bs2Uploader::class.java)?.run {
                uploadToBs2(path, type, option)
            }
        } else {
            dynamicLoadPlugin(null, Runnable {
                LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2\$lambda-0", path, type, option))
                ServiceLocator.getService(Bs2Uploader::class.java)?.run {
                    uploadToBs2(path, type, option)
                }
            })
        }
    }

    override fun uploadToBs2Observable(
        path: String,
        type: Int
    ): Observable<UploadResult> {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2Observable", path, type))
        return uploadToBs2Observable(path, type, 0)
    }

    override fun uploadToBs2Observable(
        path: String,
        type: Int,
        option: Int
    ): Observable<UploadResult> {
        LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2Observable", path, type, option))
        return Observable.create<Observable<UploadResult>>(ObservableOnSubscribe { emitter ->
            LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2Observable\$lambda-1", path, type, option, emitter))
            // No isPluginActive check or plugin load happens here. If the uploader is absent,
            // UploadResult(0, "") is emitted instead.
            var result = ServiceLocator.getService(Bs2Uploader::class.java)?.run {
                uploadToBs2Observable(path, type, option)
            }
            if (result == null) {
                result = Observable.just(UploadResult(0, ""))
            }
            emitter.onNext(result)
            // Completing the outer stream lets flatMap finish once the inner upload Observable
            // completes.
            emitter.onComplete()
        }).flatMap { forwardUploadToBs2Observable(it) }
    }

    companion object {
        // Hands the inner observable to flatMap unchanged.
        @JvmStatic
        private fun forwardUploadToBs2Observable(
            it: Observable<UploadResult>
        ): ObservableSource<UploadResult> {
            LogInjectManager.info("Inject_UploadBs2CoreDelegateImpl", arrayOf("uploadToBs2Observable\$lambda-2", it))
            return it
        }
    }
}
