// Synthetic view accessors of layout fragment_tag_complete (what the Android extensions plug-in
// generated): each a findViewById on the fragment's view with the layout's id.
package kotlinx.android.synthetic.main.fragment_tag_complete

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.dreamerhomex.R

val Fragment.dynamic_view_tag_layout: ViewGroup get() = requireView().findViewById(R.id.dynamic_view_tag_layout)
val Fragment.tag_submit_btn: TextView get() = requireView().findViewById(R.id.tag_submit_btn)
val Fragment.tv_skip: TextView get() = requireView().findViewById(R.id.tv_skip)
