package com.yy.mobile.plugin.dreamerhome.me

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.user.api.UserLevel
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.tag.TagPopupComponent
import com.yy.mobile.plugin.dreamerhome.widget.citypicker.CityPickerDialog
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.TimePickerDialog
import com.yy.mobile.plugin.dreamerhome.widget.pickerview.wheel.WheelView
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.ServerStore
import usercache.UserInfoCacheApi
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.imageio.ImageIO

/**
 * Editing basic info on the edit-profile screen opened by its route /home/me/edit: the screen's
 * base_edit_fragment shows the signed-in user from the server, and each edit goes to the server (the store
 * shows it) and to the screen: hometown through the city picker, gender through the list
 * dialog, the signature through the text dialog, the avatar through the album picker and the portrait upload.
 */
@RunWith(RobolectricTestRunner::class)
class EditBaseInfoTest {

    private lateinit var screen: ActivityController<EditInfoActivity>
    private lateinit var fragment: EditBaseInfoFragment

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun user() = ServerStore.getInstance().findUser(10001)

    /** The save's result reaches the screen as a toast (waited for, so it cannot show in the next test). */
    private fun awaitToasts(count: Int) = assertTrue("no update result", SvcTestHost.awaitMain { ShadowToast.shownToastCount() >= count })

    @Before
    fun openEditScreen() {
        val app = RuntimeEnvironment.getApplication()
        // the server allows the test user two more nick changes (the text-audit query answers it)
        SvcTestHost.load { user().add("modifyCount", JsonObject().apply { addProperty("nick", 2) }) }

        ARouter.getInstance().build("/home/me/edit").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        screen = Robolectric.buildActivity(EditInfoActivity::class.java, intent).setup()
        val activity = screen.get()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.base_edit_fragment) as EditBaseInfoFragment
        assertTrue("user not shown", SvcTestHost.awaitMain { text(R.id.nick_tv) == "test-user" })
    }

    /** The screen is closed, as leaving it would: its view model's edit watchers then take no later test's result. */
    @After
    fun closeEditScreen() {
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop().destroy()
    }

    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun nickRowShowsTheRemainingModifyCount() {
        assertTrue(SvcTestHost.awaitMain { text(R.id.tv_nick_auditing_count) == "剩余修改次数：2" })
    }

    @Test
    fun hometownPickedInTheCityPickerIsSaved() {
        fragment.requireView().findViewById<View>(R.id.home_container).performClick()
        assertTrue(SvcTestHost.awaitMain { fragment.childFragmentManager.findFragmentByTag("city") != null })
        val picker = fragment.childFragmentManager.findFragmentByTag("city") as CityPickerDialog
        val provinces = picker.requireView().findViewById<WheelView>(R.id.provice_wheel)
        val cities = picker.requireView().findViewById<WheelView>(R.id.city_wheel)
        assertTrue("provinces not loaded", SvcTestHost.awaitMain { provinces.childCount == 3 })

        // the user has no hometown yet: the first province and its first city are offered
        assertEquals(0, provinces.currentItem)
        assertEquals(2, cities.childCount)
        findText(provinces, "广东")!!.performClick()
        assertEquals(1, provinces.currentItem)
        assertEquals(listOf("广州", "深圳"), (0 until cities.childCount).map { (cities.getChildAt(it) as TextView).text.toString() })
        assertEquals(0, cities.currentItem)
        picker.requireView().findViewById<View>(R.id.tv_sure).performClick()

        assertEquals("广东-广州", text(R.id.home_tv))
        assertTrue("hometown not saved", SvcTestHost.awaitMain { user().has("city") })
        assertEquals("44", user().get("province").asString)
        assertEquals("4401", user().get("city").asString)
        assertTrue(SvcTestHost.awaitMain { text(R.id.home_tv) == "广东-广州" })
        awaitToasts(1)
    }

    @Test
    fun genderPickedInTheListIsSaved() {
        fragment.requireView().findViewById<View>(R.id.gender_container).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // the user's gender is 0 (female) until set: male is a change and is sent
        findText(dialog.window!!.decorView, "男")!!.performClick()

        assertEquals("男", text(R.id.gender_tv))
        assertTrue("gender not saved", SvcTestHost.awaitMain { user().has("gender") })
        assertEquals("1", user().get("gender").asString)
        awaitToasts(1)
    }

    @Test
    fun signatureIsTrimmedAndSaved() {
        fragment.requireView().findViewById<View>(R.id.signature_container).performClick()
        assertTrue(SvcTestHost.awaitMain { fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") != null })
        val editor = fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") as EditTextDialogFragment
        val dialog = editor.requireDialog() as android.app.AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit).setText("  hello there  ")
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle() // the dialog's button handler runs on the main looper

        assertEquals("hello there", text(R.id.signature_tv))
        assertTrue("signature not saved", SvcTestHost.awaitMain { user().has("sign") })
        assertEquals("hello there", user().get("sign").asString)
        awaitToasts(1)
    }

    @Test
    fun birthdayUnder18IsSetTo18YearsAgo() {
        fragment.requireView().findViewById<View>(R.id.birthday_container).performClick()
        assertTrue(SvcTestHost.awaitMain { fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") != null })
        val picker = fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") as TimePickerDialog
        val dialog = picker.requireDialog() as DatePickerDialog
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        dialog.updateDate(lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH), lastYear.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowToast.showedToast("不得设置低于18岁"))
        val limit = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(limit.time), text(R.id.birthday_tv))
        val sent = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(limit.time)
        assertTrue("birthday not saved as yyyyMMdd", SvcTestHost.awaitMain { user().get("birthday")?.asString == sent })
        awaitToasts(2)
        // the saved birthday is shown again as yyyy-MM-dd, from which the row's picker opens, at that date
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(limit.time), text(R.id.birthday_tv))
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<View>(R.id.birthday_container).performClick()
        assertTrue(SvcTestHost.awaitMain { fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") !== picker })
        val again = (fragment.childFragmentManager.findFragmentByTag("EditBaseInfoFragment") as TimePickerDialog).requireDialog() as DatePickerDialog
        assertEquals(limit.get(Calendar.YEAR), again.datePicker.year)
    }

    /** A catalogue type without interests is still shown as a group, after the others. */
    @Test
    fun aTypeWithoutInterestsStillShowsItsGroup() {
        ServerStore.getInstance().rows("interestTypes").add(JsonParser.parseString("""{"id": 5, "typeName": "其他", "typeIcon": "", "commonOrder": 3}"""))
        val groups = openInterestPopup().requireView().findViewById<ViewGroup>(R.id.dynamic_view_tag_layout)
        assertTrue("catalogue not shown", SvcTestHost.awaitMain { groups.childCount == 3 })
        assertEquals("其他", (groups.getChildAt(2).findViewById<TextView>(R.id.add_pop_tag_des)).text.toString())
    }

    /** The interest row opens the tag picker with the cached signed-in user (the Me tab has loaded the profile). */
    private fun openInterestPopup(): TagPopupComponent {
        val cache = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)!!
        cache.getUserInfo(10001, UserLevel.Detail, false).subscribe()
        assertTrue(SvcTestHost.awaitMain { cache.getCacheUserInfo(10001) != null })
        fragment.requireView().findViewById<View>(R.id.interest_container).performClick()
        val fm = fragment.requireActivity().supportFragmentManager
        assertTrue(SvcTestHost.awaitMain { fm.findFragmentByTag(TagPopupComponent.TAG) != null })
        return fm.findFragmentByTag(TagPopupComponent.TAG) as TagPopupComponent
    }

    /** The interest row opens the tag picker over the catalogue; the picked tags are saved and shown. */
    @Test
    fun interestTagsPickedInThePopupAreSavedAndShown() {
        val popup = openInterestPopup()
        val fm = fragment.requireActivity().supportFragmentManager
        val groups = popup.requireView().findViewById<ViewGroup>(R.id.dynamic_view_tag_layout)
        // the catalogue's two types, games (order 1) first
        assertTrue("catalogue not shown", SvcTestHost.awaitMain { groups.childCount == 2 })
        assertEquals("游戏", (groups.getChildAt(0).findViewById<TextView>(R.id.add_pop_tag_des)).text.toString())

        findText(groups, "王者荣耀")!!.performClick()
        findText(groups, "唱歌")!!.performClick()
        val submit = popup.requireView().findViewById<TextView>(R.id.tag_submit_btn)
        assertEquals("选好了（2/10）", submit.text.toString())
        submit.performClick()

        assertTrue("interests not saved", SvcTestHost.awaitMain { user().has("interest") })
        assertEquals(listOf(301L, 401L), user().getAsJsonArray("interest").map { it.asJsonObject.get("id").asLong })
        assertTrue("interests not shown", SvcTestHost.awaitMain { text(R.id.interest_tv) == "王者荣耀 | 唱歌" })
        assertTrue("picker not closed", SvcTestHost.awaitMain { fm.findFragmentByTag(TagPopupComponent.TAG) == null })
    }

    /** The avatar: a picture picked from the album is uploaded and becomes the avatar on the server and the screen; a refused upload toasts the server's reason. */
    @Test
    fun avatarPickedFromTheAlbumIsUploaded() {
        val activity = fragment.requireActivity()
        fun pick() {
            val picture = File(activity.cacheDir, "avatar.jpg")
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture)
            fragment.requireView().findViewById<View>(R.id.avatar_container).performClick()
            findText(ShadowDialog.getLatestDialog().window!!.decorView, fragment.getString(R.string.album))!!.performClick()
            // the picker opens once the tabs plug-in (the host's photo picker) is loaded
            var picker: Intent? = null
            assertTrue("no picker", SvcTestHost.awaitMain {
                picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.requestCode == 2010 }?.intent
                picker != null
            })
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("portrait_clip_key", picture.path))
        }
        pick()
        assertTrue("avatar not uploaded", SvcTestHost.awaitMain { user().get("avatar")?.asString?.endsWith("_100.jpg") == true })
        assertTrue("avatar not shown", SvcTestHost.awaitMain { fragment.getViewModel()?.userInfo?.value?.avatar == user().get("avatar").asString })

        user().addProperty("webToken", "test-session-renewed") // the app's ticket is no longer the user's
        pick()
        assertTrue("refusal not shown", SvcTestHost.awaitMain { ShadowToast.showedToast("登录凭证与用户不符") })
    }
}
