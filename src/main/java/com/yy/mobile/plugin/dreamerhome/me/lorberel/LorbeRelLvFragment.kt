/*
 * A fragment that shows the level layout. Its open button lazily picks Go2LorberelAction.action,
 * records it and performs it against the host activity. Tapping the rl_noble area asks a
 * logged-out user to log in and does nothing otherwise.
 */
package com.yy.mobile.plugin.dreamerhome.me.lorberel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.action.Action
import com.yy.mobile.plugin.dreamerhome.me.action.Go2LorberelAction
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.baseui.BaseMainFragment

class LorbeRelLvFragment : BaseMainFragment() {
    companion object

    /**
     * Only written by invokeAction; being a set, a repeated action is stored once.
     */
    private val invokedActions: MutableSet<Action> = mutableSetOf()
    private var action: Action? = null

    private fun initView(view: View) {
        // The safe call tolerates a missing button, whereas rl_noble below must exist in the
        // layout.
        view.findViewById<View>(R.id.btn_noble_open)?.setOnClickListener {
            if (action == null) {
                action = Go2LorberelAction.action
            }

            invokeAction(action!!)
        }

        view.findViewById<View>(R.id.rl_noble).setOnClickListener {
            if (!LoginManager.isLoggedIn()) {
                requestLogin()
            }
        }
    }

    private fun invokeAction(action: Action) {
        invokedActions.add(action)
        // Without an attached activity the action is still recorded but not performed.
        activity?.let {
            action.performAction(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lorberel_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
