// Stand-in for the base SDK's VOD player factory: a transvod player on the app context (hardware
// decoding flag kept for the SDK, unused here).
package com.yy.core.ui.choosevideo

import com.yy.mobile.config.BasicConfig
import com.yy.transvod.player.VodPlayer

object VodPlayerFactory {
    @JvmStatic
    fun createPlayer(hardDecode: Boolean): VodPlayer = VodPlayer(BasicConfig.getInstance().appContext)
}
