/*
 * Lays out the Me tab at a width of 1080, finds the honor-level page two child-fragment levels
 * down, and posts honor grade events on the event bus. The first event is for a different uid and
 * must leave the progress row hidden. The second is for the signed-in uid and must show the row
 * with the remaining-score text.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.yy.core.honor.bean.HonorGradeInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.lorberel.HonorLvFragment
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The card's level panel: an honor change for the signed-in user shows his progress; another user's is ignored. */
@RunWith(RobolectricTestRunner::class)
class MeLevelPanelTest {

    @Test
    fun honorChangeOfTheUserShowsProgress() {
        SvcTestHost.load()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000006 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val root = tab.requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)

        var panel: HonorLvFragment? = null
        SvcTestHost.awaitMain(20000) {
            // Searches the grandchildren of the activity's fragments, because the honor page sits
            // inside a fragment inside the tab; only a page whose view has been created counts.
            panel = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<HonorLvFragment>().firstOrNull { it.view != null }
            panel != null
        }
        assertNotNull("the level pager shows no honor page", panel)
        val score = panel!!.requireView().findViewById<TextView>(R.id.tv_noble_score)
        val progress = panel!!.requireView().findViewById<View>(R.id.ll_noble_progress)

        fun grade(uid: Long) = Gson().fromJson("""{"uid":$uid,"level":3,"curExp":12350,"nextExp":20000,"result":0}""", HonorGradeInfo::class.java)
        EventBus.getDefault().post(grade(LoginManager.getUid() + 1))
        // The predicate is always false, so this just runs the main thread for one second, giving
        // the other user's event time to be handled before asserting that nothing changed.
        SvcTestHost.awaitMain(1000) { false }
        assertEquals(View.GONE, progress.visibility)

        EventBus.getDefault().post(grade(LoginManager.getUid()))
        SvcTestHost.awaitMain(5000) { progress.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, progress.visibility)
        // The expected remaining value matches (20000 − 12350) / 100 = 76.5 from the posted grade.
        assertEquals("升级还需76.5荣耀值", score.text.toString())
    }
}
