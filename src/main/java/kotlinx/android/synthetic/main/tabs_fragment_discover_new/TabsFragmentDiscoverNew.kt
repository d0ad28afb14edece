/*
 * Accessors for the discover tab's layout, each typed as the view class the layout uses, including
 * the custom touch-countdown frame and top view. They resolve through requireView on every read,
 * so they throw outside the fragment's view lifetime.
 */
package kotlinx.android.synthetic.main.tabs_fragment_discover_new

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.widget.TouchCountDownFrameLayout
import com.yy.peiwan.widget.topview.TopView

/** Synthetic view accessors of layout tabs_fragment_discover_new (on the fragment's view). */
val Fragment.fl_container: TouchCountDownFrameLayout
    get() = requireView().findViewById(R.id.fl_container)
val Fragment.smartRefreshLayout: SmartRefreshLayout
    get() = requireView().findViewById(R.id.smartRefreshLayout)
val Fragment.rl_root_layout_discover: RelativeLayout
    get() = requireView().findViewById(R.id.rl_root_layout_discover)
val Fragment.rcv_discover: RecyclerView
    get() = requireView().findViewById(R.id.rcv_discover)
val Fragment.discover_top_view: TopView
    get() = requireView().findViewById(R.id.discover_top_view)
