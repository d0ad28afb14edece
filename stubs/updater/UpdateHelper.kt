// Stand-in for the app-update library's helper of one check. checkForUpdate(type) asks the update
// server (GET app/update/check, type 1 = the user asked, 0 = automatic; automatic checks only on
// Wi-Fi when the settings say so) and hands the answer to the prompt callback: no newer version ->
// showNoUpdateDialog (asked checks only); already downloaded -> fileExsitsPrompt; forced -> showForceDialog;
// else the manual or automatic prompt. showDialog(entity) downloads the package into the upgrade
// folder with progress (the md5 must match) and reports to the UpgradeCallback on the main thread.
package updater

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.duowan.appupdatelib.UpdateBuilder
import com.duowan.appupdatelib.bean.UpdateEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.common.http.HttpClient
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.security.MessageDigest

class UpdateHelper internal constructor(
    private val context: Context?,
    private val settings: UpdateBuilder,
    private val check: UpdateBuilder
) {
    /** Told just before the downloaded package is installed. */
    interface InstallListener {
        fun beforeInstall()
    }

    fun getContext(): Context? = context

    fun checkForUpdate(type: Int) {
        val ctx = context ?: return
        if (type == 0 && settings.wifiOnly && !onWifi(ctx)) {
            log("auto check skipped: not on Wi-Fi")
            return
        }
        check.checkListener?.beforeCheck()
        YYTaskExecutor.execute {
            val answer = try {
                Result.success(ask(type))
            } catch (e: Exception) {
                Result.failure(e)
            }
            YYTaskExecutor.postToMainThread {
                check.checkListener?.afterCheck()
                answer.onSuccess { entity -> prompt(ctx, entity, type) }
                    .onFailure { settings.logger?.e(TAG, "check failed", it) }
            }
        }
    }

    fun showDialog(entity: UpdateEntity) {
        if (downloading) {
            check.dialogCallback?.showIsDownloading(this)
            return
        }
        val ctx = context ?: return
        downloading = true
        check.upgradeCallback?.onStart()
        YYTaskExecutor.execute {
            val file = packageFile(ctx, entity)
            val failure = try {
                download(entity, file)
                null
            } catch (e: Exception) {
                file.delete()
                e
            }
            YYTaskExecutor.postToMainThread {
                downloading = false
                if (failure != null) check.upgradeCallback?.onError(failure)
                else check.upgradeCallback?.onCompleted(file, entity)
            }
        }
    }

    private fun prompt(ctx: Context, entity: UpdateEntity?, type: Int) {
        val callback = check.dialogCallback ?: return
        if (entity == null) {
            if (type == 1) callback.showNoUpdateDialog(this)
            return
        }
        val file = packageFile(ctx, entity)
        when {
            file.exists() -> callback.fileExsitsPrompt(entity, file, md5(file).equals(entity.md5, true))
            entity.isForce -> callback.showForceDialog(entity, this)
            type == 1 -> callback.showManualUpdateDialog(entity, this)
            else -> callback.showAutoUpdateDialog(entity, this)
        }
    }

    /** The server's offer, or null when the app is up to date. */
    private fun ask(type: Int): UpdateEntity? {
        val url = base().resolve("app/update/check")!!.newBuilder()
            .addQueryParameter("appId", settings.appId)
            .addQueryParameter("ver", settings.version)
            .addQueryParameter("type", type.toString())
            .addQueryParameter("channel", settings.channel)
            .addQueryParameter("flavor", settings.flavor)
            .addQueryParameter("extend", settings.extend)
            .addQueryParameter("hdid", settings.hdid)
            .addQueryParameter("uid", settings.uid)
            .addQueryParameter("yyno", settings.yyno)
            .addQueryParameter("debug", if (settings.debugEnv) "1" else "0")
            .build()
        client().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val text = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} $text")
            val reply = GSON.fromJson(text, JsonObject::class.java)
            val result = reply.get("result")?.asInt ?: -1
            if (result != 0) throw IOException("update server: $result ${reply.get("msg")}")
            val data = reply.get("data")
            return if (data == null || data.isJsonNull) null else GSON.fromJson(data, UpdateEntity::class.java)
        }
    }

    private fun download(entity: UpdateEntity, file: File) {
        val url = base().resolve(entity.url) ?: throw IOException("bad package url ${entity.url}")
        client().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()}")
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            var read = 0L
            body.byteStream().use { input ->
                file.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        read += n
                        val done = read
                        YYTaskExecutor.postToMainThread { check.upgradeCallback?.onProgress(done, if (total > 0) total else done) }
                    }
                }
            }
        }
        if (entity.md5.isNotEmpty() && !md5(file).equals(entity.md5, true)) {
            throw IOException("package md5 does not match")
        }
    }

    private fun packageFile(ctx: Context, entity: UpdateEntity) =
        File(File(ctx.filesDir, check.upgradeDir), "${settings.appId}-${entity.ver}.apk")

    private fun client(): OkHttpClient = settings.httpClient?.invoke() ?: HttpClient.getInstance().okHttpClient

    private fun base(): HttpUrl = HttpClient.configuredBase() ?: throw IOException("no update server: system property ${HttpClient.BASE_PROPERTY}")

    private fun log(msg: String) {
        settings.logger?.i(TAG, msg)
    }

    companion object {
        private const val TAG = "UpdateHelper"
        private val GSON = Gson()

        @Volatile
        private var downloading = false

        private fun onWifi(ctx: Context): Boolean {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

        internal fun md5(file: File): String {
            if (!file.exists()) return ""
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    digest.update(buf, 0, n)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
