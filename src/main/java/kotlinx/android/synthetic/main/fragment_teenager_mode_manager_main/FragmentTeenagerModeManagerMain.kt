/*
 * Nullable accessors for the teenager-mode manager screen: they go through the fragment's view,
 * which may be absent, and yield null instead of throwing.
 */
package kotlinx.android.synthetic.main.fragment_teenager_mode_manager_main

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.yy.mobile.plugin.dreamerhomex.R

/** Synthetic view accessors of layout fragment_teenager_mode_manager_main. */
val Fragment.tv_teenager_mode_status: TextView?
    get() = view?.findViewById(R.id.tv_teenager_mode_status)

val Fragment.tv_button_open_or_close_teenager_mode: TextView?
    get() = view?.findViewById(R.id.tv_button_open_or_close_teenager_mode)
