package core.revenue

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenue.RevenueCoreKey
import standin.server.ServerStore
import java.util.concurrent.TimeUnit

/**
 * The revenue account: RevenueCoreKey.getUserAccount(revenue app id, channel) sends the signed command
 * 1005 to the revenue server through the flavor (ZwFunImpl) and returns the caller's accounts of that app.
 */
@RunWith(RobolectricTestRunner::class)
class RevenueAccountTest {

    @Test
    fun accountsOfTheAppComeBack() {
        SvcTestHost.load()
        val appId = 68
        val expected = ServerStore.getInstance().rows("revenueAccounts").map { it.asJsonObject }
            .filter { it["uid"].asLong == LoginManager.TEST_USER.uid && it["appId"].asInt == appId }
            .associate { it["currencyType"].asInt to it["amount"].asDouble }

        val account = DartsApi.getDartsNullable(RevenueCoreKey::class.java)!!.getUserAccount(appId, 63)
            .timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals(1, account.result)
        assertEquals(LoginManager.TEST_USER.uid, account.uid)
        assertEquals(expected, account.accountList.associate { it.currencyType to it.amount })
    }
}
