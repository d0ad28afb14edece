/*
 * Extension properties for the collected-channel list layout. Every getter goes through
 * requireView, so reading one before the fragment's view exists or after it is destroyed throws
 * instead of returning null.
 */
package kotlinx.android.synthetic.main.fragment_my_collected_channel_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.plugin.dreamerhomex.R

/** Synthetic view accessors of layout fragment_my_collected_channel_list (on the fragment's view). */
val Fragment.channelRv: RecyclerView
    get() = requireView().findViewById(R.id.channelRv)
val Fragment.refreshLayout: SmartRefreshLayout
    get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.emptyView: View
    get() = requireView().findViewById(R.id.emptyView)
