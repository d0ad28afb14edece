package com.yy.mobile.plugin.dreamerhome.me

import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import app.user.result.UpdateUserResult
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.EditProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore

/**
 * Edit nick: the edit-profile view model loads the signed-in user through the profile core, then a new nick
 * passes the sensitive-word check and is saved through the user core to the server (the store shows it).
 */
@RunWith(RobolectricTestRunner::class)
class EditNickTest {

    @Test
    fun newNickIsSavedOnTheServer() {
        SvcTestHost.load()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity, RxAndroidViewModelFactory(activity.application)).get(EditProfileViewModel::class.java)
        val results = mutableListOf<UpdateUserResult>()
        vm.updateResult.observe(activity) { if (it != null) results.add(it) }

        vm.requestEditInfo(10001)
        assertTrue("user not loaded", SvcTestHost.awaitMain { vm.userInfo.value?.nick == "test-user" })
        vm.updateNickName("NewNick")
        assertTrue("no result", SvcTestHost.awaitMain { results.isNotEmpty() })
        assertTrue(results[0].isSuccess())
        assertEquals("NewNick", ServerStore.getInstance().findUser(10001).get("nick").asString)
    }
}
