package com.yy.mobile.plugin.dreamerhome.me

import android.view.View

// Makes the captured view visible and returns it.
class VisibleIfView1(private val view: View) : () -> View {
    /**
     * Calling again is harmless: it re-sets VISIBLE and returns the same view.
     */
    override fun invoke(): View {
        view.visibility = View.VISIBLE
        return view
    }
}
