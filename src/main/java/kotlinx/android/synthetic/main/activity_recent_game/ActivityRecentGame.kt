/*
 * Extension properties that give an activity typed access to the views of the recent-game layout.
 * Each getter calls findViewById on every access, with no caching, and is nullable, so it yields
 * null when the activity's content has no view with that id, for instance before the layout is
 * set.
 */
package kotlinx.android.synthetic.main.activity_recent_game

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.dreamerhomex.R

/** Synthetic view accessors of layout activity_recent_game. */
val Activity.recycleview_recent_play_game: RecyclerView?
    get() = findViewById(R.id.recycleview_recent_play_game)
val Activity.iv_recnet_game_tip: ImageView?
    get() = findViewById(R.id.iv_recnet_game_tip)
val Activity.tv_recent_exchange_more: TextView?
    get() = findViewById(R.id.tv_recent_exchange_more)
val Activity.iv_recent_game_arrow: ImageView?
    get() = findViewById(R.id.iv_recent_game_arrow)
val Activity.ll_recent_game_toggle: LinearLayout?
    get() = findViewById(R.id.ll_recent_game_toggle)
val Activity.tv_recent_game_toggle: TextView?
    get() = findViewById(R.id.tv_recent_game_toggle)
val Activity.iv_recent_game_toggle: ImageView?
    get() = findViewById(R.id.iv_recent_game_toggle)
val Activity.ll_recent_game_time_container: LinearLayout?
    get() = findViewById(R.id.ll_recent_game_time_container)
/**
 * The R.id reference must match the layout's id exactly, spelling included.
 */
val Activity.rl_recent_paly_game_emtpy_view: RelativeLayout?
    get() = findViewById(R.id.rl_recent_paly_game_emtpy_view)
