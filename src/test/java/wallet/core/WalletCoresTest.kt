/*
 * Reads wallet balances and preferred pay modes through WalletAccountCore and WalletPrineVelCore
 * against the server HttpTestSetup starts, taking each Observable's first value with
 * blockingFirst. @Before starts the host afresh for each test, so stored modes begin from the
 * server's values.
 */
package wallet.core

import com.yy.core.wallet.prineVel.bean.QueryPreferredRespBean
import com.yy.core.wallet.prineVel.bean.SetPreferredRespBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpTestSetup

/** Wallet accounts of each app and the preferred pay mode, read and written through the plug-in's wallet cores. */
@RunWith(RobolectricTestRunner::class)
class WalletCoresTest {

    @Before
    fun start() {
        HttpTestSetup.start()
    }

    @Test
    fun accountsPerApp() {
        val core = WalletAccountCore()
        // Balances come back as maps from string ids to Double amounts, one map per app.
        assertEquals(mapOf("1" to 520.0, "5" to 30.0), core.loveWalletAccount.blockingFirst())
        assertEquals(mapOf("1" to 88.0), core.liveWorldWalletAccount.blockingFirst())
        assertEquals(mapOf("3" to 12.0), core.mimiAccountInfoV2().blockingFirst())
    }

    @Test
    fun payModeSetThenReadAndBadModeRejected() {
        val core = WalletPrineVelCore()
        assertEquals(1, (core.queryLovePrineVel().blockingFirst() as QueryPreferredRespBean).mode)
        // Result 0 means accepted; the next query reads 3, so the write is kept on the server.
        assertEquals(0, (core.setLovePrineVel(3).blockingFirst() as SetPreferredRespBean).result)
        assertEquals(3, (core.queryLovePrineVel().blockingFirst() as QueryPreferredRespBean).mode)
        // The live-world mode is stored apart from the love mode and is unaffected by the write.
        assertEquals(2, (core.queryLiveWorldPrineVel().blockingFirst() as QueryPreferredRespBean).mode)

        val bad = core.setLovePrineVel(-1).blockingFirst() as SetPreferredRespBean
        // A negative mode is refused with result 400.
        assertEquals(400, bad.result)
        // The refused response still reports mode 3, the one set earlier, which stays in place.
        assertEquals(3, bad.mode)
    }
}
