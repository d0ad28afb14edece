/*
 * Builds a fixed-size, centred dialog from the game_tip_dialog layout. Its close button sends a
 * statistic event and then dismisses the dialog.
 */
package app.recentgame

import statistic.StatisticApi
import service.ServiceLocator
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.noober.background.view.BLTextView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.util.DensityUtil

// 2131820802: dialog style resource id
class GameTimeTipDialog(context: Context) : Dialog(context, 2131820802) {

    init {
        val contentView = View.inflate(this.context, R.layout.game_tip_dialog, null)
        setContentView(contentView)
        // The safe call means that if the layout has no tv_game_tip_close view, no close handler
        // is attached.
        findViewById<BLTextView>(R.id.tv_game_tip_close)?.setOnClickListener {
            ServiceLocator.getService(StatisticApi::class.java)?.sendEventStatistic("10411", "0003")
            dismiss()
        }
        window?.run {
            // 2131100383: window background color resource id
            setBackgroundDrawableResource(2131100383)
            // Clears the decor padding so the content fills the whole 280 by 360 dp window.
            decorView.setPadding(0, 0, 0, 0)
            // The attributes are changed in place and then assigned back to window.attributes,
            // which applies the size, centring and 0.6 dim. dp2px converts the dp values to pixels
            // for the screen density.
            attributes.run {
                width = DensityUtil.dp2px(280)
                height = DensityUtil.dp2px(360)
                gravity = Gravity.CENTER
                dimAmount = 0.6f
                window?.attributes = this
            }
        }
    }

}
