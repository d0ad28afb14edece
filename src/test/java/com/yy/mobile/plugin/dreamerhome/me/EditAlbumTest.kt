/*
 * Gives ServerStore's user 10001 two photos while the host loads, then opens EditInfoActivity and
 * waits until its EditAlbumFragment grid holds the expected item count. A photo is added by
 * clicking the add cell after the last item and picking "choose image" from the dialog.
 * PhotoPickStandIn records the picker intent, which is then answered with a file path. A deletion
 * goes through a cell's delete button and the confirm dialog. Results are read from the user row's
 * photos array, the storageObjects rows and the count hint. After each test the looper is idled
 * and the screen is destroyed.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.adapter.AlbumEditAdapter
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import photopick.PhotoPickStandIn
import standin.server.ServerStore
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Album editing on the edit-profile screen (EditInfoActivity's edit_album_fragment): the album comes from the
 * server's user row; a picked photo is compressed, uploaded to the storage stand-in and the album saved with
 * it; deleting a photo saves the album without it.
 */
@RunWith(RobolectricTestRunner::class)
class EditAlbumTest {

    /**
     * These three fields are set by open. Every test must call open before closeEditScreen reads
     * screen.
     */
    private lateinit var screen: ActivityController<EditInfoActivity>
    private lateinit var activity: EditInfoActivity
    private lateinit var grid: RecyclerView

    @Before
    fun setUp() {
        // The block edits user 10001 during loading, so its photos array already holds a.jpg and
        // b.jpg when the screen asks for the album.
        SvcTestHost.load {
            ServerStore.getInstance().findUser(10001).add("photos", JsonArray().apply {
                listOf("bs2://files/a.jpg", "bs2://files/b.jpg").forEach { url ->
                    add(JsonObject().apply { addProperty("url", url); addProperty("type", 0) })
                }
            })
        }
    }

    /** the edit-profile screen as NavigationUtils.toPersonInfoEdit opens it, once its album has loaded */
    private fun open(items: Int) {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditInfoActivity::class.java)
        // setup drives the activity through create, start and resume, so the fragment declared in
        // its layout exists afterwards.
        screen = Robolectric.buildActivity(EditInfoActivity::class.java, intent).setup()
        activity = screen.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.edit_album_fragment) as EditAlbumFragment
        grid = fragment.requireView().findViewById(R.id.rcv_album)
        // The album arrives asynchronously. The expected count includes a leading video item when
        // there is one, so it is 3 in the video test.
        assertTrue("album not loaded", SvcTestHost.awaitMain { adapter().mData.size == items })
    }

    /** The screen is closed, so its view model no longer listens for later tests' album and signature events. */
    @After
    fun closeEditScreen() {
        // Pending main-looper work is run while the screen is still alive, and only then is it
        // torn down.
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop().destroy()
    }

    private fun adapter() = grid.adapter as AlbumEditAdapter

    private fun serverAlbum(): List<String> =
        ServerStore.getInstance().findUser(10001).getAsJsonArray("photos").map { it.asJsonObject.get("url").asString }

    private fun cell(position: Int): View {
        // RecyclerView binds no view holders until it is measured and laid out. This uses 1080
        // wide and at most 4000 tall. An unbound position returns null, and the !! then fails the
        // test.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickText(root: View, text: String) {
        // This searches the tree depth-first and clicks every TextView whose text matches exactly,
        // not only the first.
        if (root is TextView && root.text.toString() == text) {
            root.performClick(); return
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) clickText(root.getChildAt(i), text)
    }

    /** the add cell, "choose image" in the list, then the picker answers with the file */
    private fun pickPhoto(file: File) {
        // The add cell sits at the position equal to the item count, just after the last photo.
        cell(adapter().mData.size).findViewById<View>(R.id.album_add_view).performClick()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.choose_image))
        // The most recent intent PhotoPickStandIn saw is the one this pick opened.
        val pick = PhotoPickStandIn.opened.last()
        assertEquals("image/*", pick.type)
        // The pick is answered with RESULT_OK and the file path under portrait_clip_key, which
        // starts the compress and upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("portrait_clip_key", file.path))
    }

    @Test
    fun addAndDeletePhotoSaveTheAlbumOnTheServer() {
        open(2)
        // The hint reads items over the limit of 9, here 2 of 9.
        assertEquals("2/9", activity.findViewById<TextView>(R.id.edit_album_count_hint).text.toString())
        // the photo's cell loads through the plug-in's image loader (Darts ImageLoader), the mask shown meanwhile
        assertNotNull(cell(0).findViewById<ImageView>(R.id.iv_album_item).drawable)

        val photo = File(activity.cacheDir, "picked.png")
        // A 40×30 RGB PNG in the cache dir gives the compress and upload step a real image file.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo)
        pickPhoto(photo)

        // The upload and album save run asynchronously, so the test waits until the server row
        // holds three photos.
        assertTrue("album not saved", SvcTestHost.awaitMain { serverAlbum().size == 3 })
        val uploaded = serverAlbum()[2]
        assertTrue(uploaded, uploaded.startsWith("bs2://files/"))
        // The new photo is appended after the two existing ones, which keep their order.
        assertEquals(listOf("bs2://files/a.jpg", "bs2://files/b.jpg"), serverAlbum().take(2))
        // The saved URL must match a storageObjects row, which shows the file really went through
        // the upload.
        assertTrue(ServerStore.getInstance().rows("storageObjects").any { it.asJsonObject.get("url").asString == uploaded })
        assertEquals("3/9", activity.findViewById<TextView>(R.id.edit_album_count_hint).text.toString())

        // Deletes position 0 (a.jpg). The positive button of the confirm dialog then commits the
        // delete.
        cell(0).findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue("deletion not saved", SvcTestHost.awaitMain { serverAlbum().size == 2 })
        // Removing a.jpg leaves b.jpg and the uploaded photo, in that order.
        assertEquals(listOf("bs2://files/b.jpg", uploaded), serverAlbum())
        assertEquals("2/9", activity.findViewById<TextView>(R.id.edit_album_count_hint).text.toString())
    }

    @Test
    fun withAnIntroVideoItLeadsTheAlbumAndAddingOffersPhotosOnly() {
        // With video and videoPic on the user row, the album leads with a video item, so its two
        // photos make three items.
        ServerStore.getInstance().findUser(10001).apply {
            addProperty("video", "bs2://files/intro.mp4")
            addProperty("videoPic", "bs2://files/intro.jpg")
        }
        open(3)

        assertTrue(adapter().mData[0].isVideo())
        assertEquals("bs2://files/intro.jpg", adapter().mData[0].getVideo()!!.getVideoPic())
        assertEquals("3/9", activity.findViewById<TextView>(R.id.edit_album_count_hint).text.toString())
        cell(adapter().mData.size).findViewById<View>(R.id.album_add_view).performClick()
        val texts = mutableListOf<String>()
        // Collects the text of every TextView in the dialog so the options offered can be checked.
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.album)))
        // With a video already in the album, the add dialog must offer no choose_video option.
        assertTrue(texts.toString(), texts.none { it == activity.getString(R.string.choose_video) })
    }
}
