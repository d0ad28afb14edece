// Synthetic view accessors of layout gift_receive_list_layout (what the Android extensions plug-in
// generated): each a findViewById on the fragment's view with the layout's id.
package kotlinx.android.synthetic.main.gift_receive_list_layout

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.dreamerhomex.R

val Fragment.empty_view: View get() = requireView().findViewById(R.id.empty_view)
val Fragment.recycle_view: RecyclerView get() = requireView().findViewById(R.id.recycle_view)
val Fragment.tv_empty: TextView get() = requireView().findViewById(R.id.tv_empty)
val Fragment.gift_item_title: View get() = requireView().findViewById(R.id.gift_item_title)
