package app.teenager2

import android.app.Activity
import android.net.Uri
import app.api.ApiFactory
import app.teenager.ForgetTeenagerPasswordMethod
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreamerhome$$$DartsFactory$$$proxy`
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.webview.WebViewLauncher
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.peiwan.util.GlobleActivityManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * app-misc job 3 (teenager-mode manager): a signed-in user who forgot the teenager password is sent by the
 * host's teenager core to the plug-in's hook (ITeenageManagerKey.toPasswordValidPage), which opens the
 * account's password-check page for closing teenager mode.
 */
@RunWith(RobolectricTestRunner::class)
class TeenagerPasswordCheckPageTest {

    @Test
    fun forgottenPasswordOpensTheCheckPageOfTheUser() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        GlobleActivityManager.register(app)
        LoginManager.login(LoginManager.TEST_USER)
        SmartFlyper.get().registerFactory(ApiFactory())
        DartsApi.init(arrayOf(`dreamerhome$$$DartsFactory$$$proxy`()))
        Robolectric.buildActivity(Activity::class.java).setup()
        BindPhone.registerJsMethod(ForgetTeenagerPasswordMethod())
        val before = WebViewLauncher.launched.size

        BindPhone.invoke("teenager", "forgetTeenagerPassWord", null, object : IApiModule.Callback {
            override fun invokeCallback(result: String) {}
        })
        ShadowLooper.idleMainLooper()

        assertEquals(before + 1, WebViewLauncher.launched.size)
        val page = Uri.parse(WebViewLauncher.launched.last().dataString)
        assertEquals("/v2/twicechk/s/authentication.do", page.path)
        assertEquals("teenagermodclose", page.getQueryParameter("purpose"))
        assertEquals(LoginManager.TEST_USER.yyuid.toString(), page.getQueryParameter("yyuid"))
    }
}
