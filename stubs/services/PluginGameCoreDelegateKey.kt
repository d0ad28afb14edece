// Stand-in for the app's game-plug-in delegate key (Darts): the game plug-in's calls, made through
// the plug-in's core.plugin.game.PluginGameCoreDelegateImpl, which loads the game plug-in first and
// replays queued calls once it is active.
package services

import android.os.Bundle
import com.yy.core.config.entity.GameConfig
import com.yy.core.zennorio.bean.EnterZennoRioArgs
import com.yy.peiwan.baseui.IBaseForZennoRio
import java.util.HashMap

interface PluginGameCoreDelegateKey {
    fun init(callback: Runnable?)
    fun isPluginActive(): Boolean
    fun notifyActive()
    fun skipToGameActivity(bundle: Bundle)
    fun setGameConfig(config: GameConfig)
    fun isInGameIdle(): Boolean
    fun getZennoRioArgs(): EnterZennoRioArgs?
    fun getChannelActivityForZennoRio(): IBaseForZennoRio?
    fun reportData(position: Int)
    fun queryGameIdleStatus(chanelId: Long, subId: Long)
    fun isInGaming(): Boolean
    fun wellatoReport(eventId: String, labelId: String, map: HashMap<String, String>)
    fun skipToGameUi(bundle: Bundle)
}
