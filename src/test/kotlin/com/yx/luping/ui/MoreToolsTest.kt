/*
 * Exercises the picture tools on the more-tools tab end to end under Robolectric. It covers the
 * storage permission prompt, the smile tool saving a JPEG to the album, the animated tool saving
 * an MP4, and their error toasts. Each test gets a fresh MainActivity switched to the tools tab.
 * pick answers a row's picker with a file, and await waits for the background work while turning
 * the main looper. The saved dialog's buttons are then tapped to open and share the result, and
 * native graphics mode lets the generated pictures be encoded and decoded for real.
 */
package com.yx.luping.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.tools.actions.saveFileCoroutine
import com.yx.luping.R
import com.yx.luping.ui.activity.ImageActivity
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.activity.VideoPlayActivity
import com.yx.luping.ui.fragments.TabFragmentMoreTools
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreToolsTest {
    /**
     * This block runs before main below is built, because initializers and init blocks run in the
     * order they are declared.
     */
    init {
        // FileProvider keeps the roots it read in a static cache, while each test has its own data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Switching to the tools tab and idling lets navigation create the tab's fragment before it is
     * read.
     */
    private val tools: TabFragmentMoreTools = run {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_tools
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        host.childFragmentManager.primaryNavigationFragment as TabFragmentMoreTools
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work on other threads (Dispatchers.IO, the AI engine) to reach its end. */
    private fun await(done: () -> Boolean) {
        // Waits up to 10 s of real time, checking every 20 ms and idling in between. The final
        // assertTrue fails the test if the wait times out.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(done())
    }

    /**
     * A 64x64 picture of one solid colour, written into the cache as a JPEG whatever the file's
     * extension.
     */
    private fun picture(name: String) = File(main.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Looks up a TextView by id in the most recently shown dialog.
     */
    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun deniedStoragePermissionAsksToGrant() {
        assertEquals("更多工具", tools.binding.root.findViewById<TextView>(R.id.tv_toolbar_title).text)
        // The ad container must already hold a view.
        assertTrue(tools.binding.flAd.childCount > 0)
        tools.binding.llToolbarContainer.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        // Denying the request brings up a dialog explaining the storage need. Its positive button
        // asks again, which produces a new request object.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("图片及视频功能需要读写存储权限", latestDialogText(R.id.txt_msg).text)
        latestDialogText(R.id.btn_pos).performClick()
        assertTrue(shadowOf(main).lastRequestedPermission !== asked)
    }

    @Test
    fun smilePictureIsSavedToTheAlbumAndTheSavedDialogOpensAndShares() {
        val resolver = shadowOf(main.contentResolver)
        val album = ByteArrayOutputStream()
        // Output written to the first images row under external_primary goes into album, so the
        // saved bytes can be checked.
        resolver.registerOutputStream(MediaStore.Images.Media.getContentUri("external_primary").buildUpon().appendPath("1").build(), album)
        pick(tools.binding.llToolbarContainer, picture("in_smile.jpg"))
        assertEquals("正在逗TA开心...", latestDialogText(R.id.tv_desc).text)
        val bar = tools.progressDialog!!.getView(R.id.pb_progress) as ProgressBar
        // The save ends with an update that clears is_pending, so the first update marks the end
        // of the work.
        await { resolver.updateStatements.isNotEmpty() }
        assertEquals(100, bar.progress)
        assertFalse(tools.progressDialog!!.dialog.isShowing)
        // The tool writes its result next to the input, with _smile added to the name.
        assertTrue(File(main.cacheDir, "in_smile_smile.jpg").length() > 0)
        val row = resolver.insertStatements.last().contentValues
        assertTrue(row.getAsString("_display_name").endsWith(".jpg"))
        assertEquals("Pictures", row.getAsString("relative_path"))
        // Byte 1 of a JPEG is 0xD8, the second byte of its start-of-image marker, so this shows
        // that JPEG data reached the album.
        assertEquals(0xD8.toByte(), album.toByteArray()[1])
        // Setting is_pending to 0 publishes the row once its data has been written.
        assertEquals(0, resolver.updateStatements.last().contentValues.getAsInteger("is_pending"))

        assertEquals("文件已保存在您的相册中", latestDialogText(R.id.tv_message).text)
        latestDialogText(R.id.tv_background).performClick()
        // The saved dialog opens the result in ImageActivity through a FileProvider content URI.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, open.component!!.className)
        assertTrue(open.getStringExtra("IKEY_PATH")!!.startsWith("content://com.yx.luping.fileprovider/"))
        val image = Robolectric.buildActivity(ImageActivity::class.java, open).setup().get()
        assertTrue(image.binding.ivImage.drawable != null)
        // The dialog is kept before the tap so that its closing can be checked afterwards.
        val dialog = ShadowDialog.getLatestDialog()
        latestDialogText(R.id.tv_more).performClick()
        // The share goes through a chooser, and the intent the chooser wraps carries the type.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", share.type)
        assertFalse(dialog.isShowing)
    }

    /** Taps a tool row with storage granted and picks file in the system picker. */
    private fun pick(row: View, file: File) {
        // With storage granted, the row goes straight to the picker, and its result is answered at
        // once with a file URI.
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        row.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun animatedPictureShowsProgressAndItsVideoIsSavedOpenedAndShared() {
        // Registers an H.264 encoder with 8192-byte buffers that copies input to output, so the
        // video can be encoded.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(8192, 8192) { i, o -> o.put(i) })
        // Album takes the media authority, so MediaStore inserts and opens land in real files in
        // the cache.
        val album = Robolectric.setupContentProvider(Album::class.java, "media")
        pick(tools.binding.llScanImage, picture("lake.png"))
        assertEquals("正在施展魔法...", latestDialogText(R.id.tv_desc).text)
        val bar = tools.progressDialog!!.getView(R.id.pb_progress) as ProgressBar
        // The saved dialog, which has tv_background, appears once the video has been written.
        await { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_background) != null }
        assertEquals(100, bar.progress)
        val video = File(main.cacheDir, "lake_timelapse.mp4")
        // The video in the cache and the single album file must hold the same bytes.
        assertTrue(video.length() > 0 && video.readBytes().contentEquals(album.files.values.single().readBytes()))
        assertTrue(shadowOf(main.contentResolver).insertStatements.last().contentValues.getAsString("_display_name").endsWith(".mp4"))
        latestDialogText(R.id.tv_background).performClick()
        assertEquals(VideoPlayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        latestDialogText(R.id.tv_more).performClick()
        assertEquals("video/*", shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }

    @Test
    fun notAPictureAndOverLimitTakeTheirErrorMessages() {
        // A text file given a picture's name.
        val notes = File(main.cacheDir, "notes.jpg").apply { writeText("not a picture") }
        pick(tools.binding.llScanImage, notes)
        await { ShadowToast.getTextOfLatestToast() != null }
        // The animated tool reports this file with error code 0.
        assertEquals("转化错误：画面中需要有天空或者水面才能进行转换哦(0)", ShadowToast.getTextOfLatestToast())
        // Calling the save helper directly on the text file must insert no media row.
        runBlocking { saveFileCoroutine(notes.path, tools, "notes.jpg") }
        assertTrue(shadowOf(main.contentResolver).insertStatements.isEmpty())
        pick(tools.binding.llToolbarContainer, notes)
        // The smile tool's failure toast carries the code 20101.
        await { ShadowToast.getTextOfLatestToast().startsWith("转化失败") }
        assertEquals("转化失败：input is not a picture(20101)", ShadowToast.getTextOfLatestToast())
        // An 8200x1 PNG, far wider than the 64-pixel test pictures.
        val huge = File(main.cacheDir, "huge.png").apply {
            outputStream().use { Bitmap.createBitmap(8200, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        pick(tools.binding.llToolbarContainer, huge)
        // Waits for a toast other than the last failure, which turns out to be the busy message.
        await { !ShadowToast.getTextOfLatestToast().startsWith("转化失败") }
        assertEquals("当前使用人数有些多，请稍后再试试吧", ShadowToast.getTextOfLatestToast())
    }

    /** The media store's video rows, each a file the saved video is written into. */
    class Album : ContentProvider() {
        /**
         * The backing file of each inserted row, keyed by row URI.
         */
        val files = mutableMapOf<Uri, File>()
        /**
         * The first insert returns uri/1 backed by album0, and the second returns uri/2 backed by
         * album1, because the name is read before the new entry is put.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, "${files.size + 1}").also { files[it] = File(context!!.cacheDir, "album${files.size}") }
        /**
         * Opens the row's file in the mode asked for; a URI that was never inserted throws from
         * getValue.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        override fun onCreate() = true
        /**
         * Queries, types, deletes and updates have nothing behind them and return null or 0.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
