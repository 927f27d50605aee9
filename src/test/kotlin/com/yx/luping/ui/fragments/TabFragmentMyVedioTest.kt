/*
 * Robolectric tests of the video tab in MainActivity. They check that recordings in the fragment's
 * folder are listed newest first, that each row can be played, renamed, deleted and shared, that
 * the tab asks for storage, and that ad rows mix in among the videos. Tests write files into
 * tab.mFilePath and give each a duration through ShadowMediaMetadataRetriever, keyed by its
 * FileProvider uri. They then post the updateList event on EventBus so the fragment reloads. The
 * reload ends off the main thread, so settle polls the adapter until the expected row count
 * appears. After each test the activity is destroyed and ads are switched off.
 */
package com.yx.luping.ui.fragments

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.MediaAdapter
import app.ads2.AdProvider
import app.buffer.LineBuffer
import app.config.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yx.luping.R
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.activity.VideoPlayActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import utils.FileProviderUtil

@RunWith(RobolectricTestRunner::class)
class TabFragmentMyVedioTest {
    private val app = RuntimeEnvironment.getApplication()

    init {
        // As on a device, public folders lie in external storage (FileProvider's external-path);
        // FileProvider keeps the roots it resolved, which are this test's own.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
    private lateinit var main: MainActivity
    private lateinit var tab: TabFragmentMyVedio
    /**
     * Getters rather than stored values, so each read looks the view and adapter up at call time;
     * they only work once openTab has set tab.
     */
    private val list get() = tab.requireView().findViewById<RecyclerView>(R.id.rv_my_video)
    private val adapter get() = list.adapter as MediaAdapter

    /**
     * Only built here; openTab calls setup after choosing whether to grant storage, so the
     * fragment's first permission check already sees that choice.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    @After
    fun close() {
        // AdProvider.enabled is set through the class, not this test instance, so it must be reset
        // or ads would stay on for the next test.
        AdProvider.enabled = false
        controller.destroy()
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due within it.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /** Runs the looper until the list (reloaded on a background thread) holds [rows] rows. */
    private fun settle(rows: Int) {
        // Polls up to 200 times with 10 ms sleeps, about 2 s in all, idling after each look so
        // results posted back from the background thread reach the adapter. Once the count
        // matches, one more idle lets the rows bind. If it never matches, the assert reports the
        // actual size.
        repeat(200) { if (adapter.data.size == rows) { idle(); return }; Thread.sleep(10); idle() }
        assertEquals(rows, adapter.data.size)
    }

    private fun openTab(grant: Boolean = true) {
        // Granting before setup means the fragment finds the permission held; without it the
        // fragment asks, which deniedStorageExplainsAndAsksAgain relies on.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main = controller.setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_videos
        idle()
        // The nav host's primary navigation fragment is the destination now shown, here the video
        // tab.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        tab = host.childFragmentManager.primaryNavigationFragment as TabFragmentMyVedio
    }

    /** Three recordings, a.mp4 oldest and c.mp4 newest; the recorder's "updateList" event shows them. */
    private fun openWithVideos(rows: Int = 3) {
        openTab()
        // Written in the order b, a, c with sizes 1536, 3072 and 4608 bytes and modification times
        // 2,000,000, 1,000,000 and 3,000,000 ms. So the expected newest-first order c, b, a
        // differs from both the writing order and the name order.
        for ((i, name) in listOf("b.mp4", "a.mp4", "c.mp4").withIndex()) {
            val file = File(tab.mFilePath.apply { mkdirs() }, name)
            file.writeBytes(ByteArray(1536 * (i + 1)))
            file.setLastModified(listOf(2_000_000L, 1_000_000L, 3_000_000L)[i])
            // The duration is keyed by the FileProvider content uri, so the fragment sees it when
            // it reads the file through that same uri.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, FileProviderUtil.getUriForFile(app, file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "${3725000 + i * 1000}")
        }
        // Posts the event the recorder sends, with TabFragmentMyVedio as its line and updateList
        // as its text, which makes the fragment reload the folder.
        EventBus.getDefault().post(LineBuffer().apply { addLine("TabFragmentMyVedio"); text = "updateList" })
        settle(rows)
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !! then
     * fails the test, so callers idle or scroll first.
     */
    private fun row(i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
    /**
     * Ad rows have no file and map to null, which tests with ads filter out.
     */
    private fun titles() = adapter.data.map { it.file?.name }

    /** Opens row [i]'s popup and clicks its item [item] (0 rename, 1 delete, 2 share). */
    private fun menu(i: Int, item: Int) {
        row(i).findViewById<View>(R.id.ivMore).performClick()
        idle()
        // The fragment keeps its popup in popupOption, so the items are reached through that
        // window's content view, whose children are taken in menu order.
        val items = tab.popupOption.mPopupWindown.contentView as ViewGroup
        items.getChildAt(item).performClick()
        idle()
    }

    @Test
    fun listsRecordingsNewestFirstWithNameSizeAndDuration() {
        openWithVideos()
        assertEquals(listOf("c.mp4", "b.mp4", "a.mp4"), titles())
        assertEquals("c.mp4", text(0, R.id.tvTitle))
        // c.mp4 holds 1536 × 3 = 4608 bytes, shown as 4608 / 1024 = 4.5 KB. Its duration of
        // 3725000 + 2 × 1000 = 3727000 ms is 1 h 2 min 7 s.
        assertEquals("文件大小：4.5 KB", text(0, R.id.tvSize))
        assertEquals("时长：01:02:07", text(0, R.id.tvTime))
        assertEquals("我的视频", main.findViewById<TextView>(R.id.tv_bar_title).text.toString())
    }

    @Test
    fun playOpensThePlayerOnTheFile() {
        openWithVideos()
        // Row 1 is b.mp4 in newest-first order, so the player must get b's uri.
        row(1).findViewById<View>(R.id.ivVideo).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, started.component!!.className)
        val uri = FileProviderUtil.getUriForFile(app, File(tab.mFilePath, "b.mp4")).toString()
        assertEquals(uri, started.getStringExtra("IKEY_PATH"))
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(uri, shadowOf(player.binding.videoView).videoURIString)
        assertEquals(ShadowVideoView.START, shadowOf(player.binding.videoView).currentVideoState)
    }

    @Test
    fun renameTakesAValidNameAndRefusesAPath() {
        openWithVideos()
        // The first name renames c.mp4 in row 0, and .mp4 is added to it. The second name holds
        // slashes and must be refused. The dialog still closes, and row 0 stays holiday.mp4.
        for (name in listOf("holiday", "no/such/dir")) {
            menu(0, 0)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.et_content).setText(name)
            dialog.findViewById<View>(R.id.rename_ok).performClick()
            idle()
            assertFalse(dialog.isShowing)
        }
        assertTrue(File(tab.mFilePath, "holiday.mp4").exists())
        assertEquals(listOf("holiday.mp4", "b.mp4", "a.mp4"), titles())
    }

    @Test
    fun deleteRemovesTheFileAndItsRow() {
        openWithVideos()
        // Row 1 is b.mp4 and item 1 is delete; the confirm dialog's positive button carries it
        // out.
        menu(1, 1)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pos).performClick()
        // The list shrinks only after a background reload, so this waits for two rows rather than
        // idling once.
        settle(2)
        assertFalse(File(tab.mFilePath, "b.mp4").exists())
        assertEquals(listOf("c.mp4", "a.mp4"), titles())
    }

    @Test
    fun shareSendsTheVideoAsAContentUri() {
        openWithVideos()
        // Row 2 is a.mp4, the oldest, and item 2 is share.
        menu(2, 2)
        val chooser = shadowOf(main).nextStartedActivity
        // The share goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(FileProviderUtil.getUriForFile(app, File(tab.mFilePath, "a.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun deniedStorageExplainsAndAsksAgain() {
        openTab(grant = false)
        // Without the grant, the tab asks for storage as soon as it opens.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // Feeds a denial back to the activity, as the system would; -1 is
        // PackageManager.PERMISSION_DENIED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(-1))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("展示视频列表需要读写存储权限", dialog.findViewById<TextView>(R.id.txt_msg).text.toString())
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        // An identity check: only a new request object proves that the positive button asked
        // again.
        assertTrue(shadowOf(main).lastRequestedPermission !== asked)
    }

    @Test
    fun adRowsShowAmongVideosAndDislikeRemovesOne() {
        AdProvider.enabled = true
        // Three videos plus one ad row make four rows.
        openWithVideos(4)
        // Ad rows have type 0 and video rows type 1, as the check after the dislike relies on.
        val ad = adapter.data.indexOfFirst { it.type == 0 }
        assertEquals(listOf("c.mp4", "b.mp4", "a.mp4"), titles().filterNotNull())
        // The stub ad's rendered view is placed into flExpressAd as its only child.
        assertEquals(1, row(ad).findViewById<FrameLayout>(R.id.flExpressAd).childCount)
        // the placeholder ad's close mark is its dislike
        val close = ArrayList<View>()
        // The stub marks the dislike with a × text view, so findViewsWithText finds it by its
        // text.
        row(ad).findViewsWithText(close, "\u00D7", View.FIND_VIEWS_WITH_TEXT)
        close[0].performClick()
        // The dislike drops the ad row at once, without a reload, leaving the three videos.
        assertEquals(3, adapter.data.size)
        assertTrue(adapter.data.all { it.type == 1 })
        // the rows' actions still reach their own files
        idle()
        // After the ad row is gone, row 2 must still be a.mp4, so a stale position would share the
        // wrong file.
        menu(2, 2)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(FileProviderUtil.getUriForFile(app, File(tab.mFilePath, "a.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun eachAdRowShowsItsOwnAdWhenRecycledAndAfterAnotherIsDisliked() {
        AdProvider.enabled = true
        // Four more 10-byte files go in before the list loads; with the three from openWithVideos
        // they make seven videos, which with two ad rows gives nine rows.
        for (name in listOf("d", "e", "f", "g")) File(AppConfig.recordDir.apply { mkdirs() }, "$name.mp4").writeBytes(ByteArray(10))
        openWithVideos(9) // seven videos, two ads
        // The ad row with index 0 is the first ad; the stub numbers ads 1, 2 by load order, so
        // after its dislike the remaining row must show the label ending in 2.
        val first = adapter.data.indexOfFirst { it.index == "0" }
        // Scrolls the first ad into view so that row() finds a holder for it.
        list.scrollToPosition(first)
        idle()
        val close = ArrayList<View>()
        row(first).findViewsWithText(close, "\u00D7", View.FIND_VIEWS_WITH_TEXT)
        close[0].performClick()
        idle()
        // the other ad row, bound into a new holder as when it scrolls back into view
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, adapter.data.indexOfFirst { it.type == 0 })
        // The first child of flExpressAd is the stub's ad frame, whose first child is the
        // placeholder text view with the label.
        val ad = holder.getView<FrameLayout>(R.id.flExpressAd).getChildAt(0) as ViewGroup
        assertEquals("信息流广告 2", (ad.getChildAt(0) as TextView).text)
    }
}
