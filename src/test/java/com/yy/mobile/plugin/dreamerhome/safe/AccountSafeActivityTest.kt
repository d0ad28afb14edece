package com.yy.mobile.plugin.dreamerhome.safe

import android.view.ViewGroup
import android.widget.TextView
import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.SapiAccount
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.dto.AccountToolsDTO
import com.baidu.sapi2.dto.WebBindWidgetDTO
import com.baidu.sapi2.utils.enums.BindWidgetAction
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import constants.UrlConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ServerStore

/** Account & security with a passport session: its rows, the phone status and the passport pages a tap opens. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeActivityTest {
    @Before
    fun setUp() {
        // the server holds the user's phone as bound (real-name not certified)
        SvcTestHost.load { ServerStore.getInstance().findUser(10001L)!!.addProperty("phoneBound", true) }
        SapiAccountManager.getInstance().setSession(SapiAccount("p1", "passport-user", "bduss-1"))
    }

    @After
    fun tearDown() {
        SapiAccountManager.getInstance().logout()
    }

    @Test
    fun passportAccountRowsAndBindRequests() {
        val activity = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        val account = activity.findViewById<ViewGroup>(R.id.ll_account)
        val status = activity.findViewById<ViewGroup>(R.id.ll_status)
        // passport account: no third-party unbind row, no real-name row
        assertEquals(3, account.childCount)
        assertEquals(1, status.childCount)
        val phoneRow = status.getChildAt(0)
        val phoneStatus = phoneRow.findViewById<TextView>(R.id.tv_account_status)
        assertTrue(SvcTestHost.awaitMain { phoneStatus.text.toString() == "已绑定" })

        val before = PassportSDK.getInstance().requests.size
        phoneRow.performClick()
        val bind = PassportSDK.getInstance().requests.last() as WebBindWidgetDTO
        assertEquals(BindWidgetAction.REBIND_MOBILE, bind.bindWidgetAction)
        assertEquals("bduss-1", bind.bduss)

        account.getChildAt(0).performClick() // reset password -> passport tools page 5
        val tools = PassportSDK.getInstance().requests.last() as AccountToolsDTO
        assertEquals(5, tools.toolsType)
        assertEquals(before + 2, PassportSDK.getInstance().requests.size)

        account.getChildAt(2).performClick() // cancel account -> its page with the web token as the ticket
        assertEquals(UrlConstants.ACCOUNT_CLEAR_URL.substringBefore('?') + "?ticket=test-session-1",
            shadowOf(activity).nextStartedActivity.dataString)
    }
}
