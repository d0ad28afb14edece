/*
 * Shows whether teenager mode is on and offers one button to turn it on or off. The state is read
 * from TeenagerModeManager when the view is created and sets the label text, colours and button
 * selection. Tapping the button swaps this fragment for the password fragment in the activity's
 * container. It uses verify mode when teenager mode is on and first-set mode when it is off. The
 * swap goes on the back stack, so popping recreates this view and reads the state again.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode

import teenager.TeenagerModeManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.util.ColorUtils
import com.garvato.core.CoreManager
import kotlinx.android.synthetic.main.fragment_teenager_mode_manager_main.*

class TeenagerModeManagerMainFragment : BaseMainFragment() {

    private fun openOrCloseTeenagerMode() {
        val core = CoreManager.getCore(TeenagerModeManager::class.java)
        // A missing core counts as off, which leads to the first-set password flow.
        val open = core?.teenagerModeOpenState ?: false
        // Nothing happens if the fragment is no longer attached to an activity.
        activity?.apply {
            val trans = supportFragmentManager.beginTransaction()
            val command = if (open) TeenagerModePasswordMode.VERIFY_PASSWORD else TeenagerModePasswordMode.FIRST_SET_PASSWORD
            trans.replace(R.id.fl_teenager_manager_container, TeenagerModePasswordManagerFragment.newInstance(command), command.name)
            trans.addToBackStack(command.name)
            trans.commitAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): TeenagerModeManagerMainFragment {
            return TeenagerModeManagerMainFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teenager_mode_manager_main, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val core = CoreManager.getCore(TeenagerModeManager::class.java)
        // If the core is missing, the labels keep their layout defaults, but the click listener
        // below is still attached.
        core?.apply {
            val open = teenagerModeOpenState
            tv_teenager_mode_status?.setTextColor(ColorUtils.getColor(if (open) R.color.common_primary else R.color.add_topic_promatch))
            tv_teenager_mode_status?.text = if (open) "已开启" else "未开启"
            tv_button_open_or_close_teenager_mode?.isSelected = open
            tv_button_open_or_close_teenager_mode?.setTextColor(resources.getColor(R.color.teenager_disable_text_color))
            tv_button_open_or_close_teenager_mode?.text = if (open) "关闭未成年人模式" else "打开未成年人模式"
        }
        tv_button_open_or_close_teenager_mode?.setOnClickListener {
            openOrCloseTeenagerMode()
        }
    }
}
