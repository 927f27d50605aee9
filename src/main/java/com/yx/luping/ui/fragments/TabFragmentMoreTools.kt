/*
 * Builds the "more tools" tab, where the user picks a picture from storage and runs an AI effect
 * on it with a progress dialog, then saves the result and offers to open or share it.
 * createRootView must run first: it checks every required view and sets binding, which initViews
 * then uses to wire clicks, register the two picture launchers and size the ad area. A click goes
 * through pickImage, which asks for storage permission and then starts one of the launchers by
 * view id. showProgress and the companion's saveMedia and showExistsDialog are called on this
 * fragment by the listeners that each pick sets up.
 */
package com.yx.luping.ui.fragments

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.text.TextUtils
import app.ads2.AdProvider
import app.ai.VideoEditorManager
import app.tools.actions.ActivePicLauncher
import app.tools.actions.ConvertCallback
import app.tools.actions.DetectTimeLapseAction
import app.tools.actions.EngineInitCallback
import app.tools.actions.OutLimitReference
import app.tools.actions.ProgressBarUpdater
import app.tools.actions.ProgressUpdater
import com.huawei.hms.videoeditor.ai.HVEAITimeLapse
import app.base.BaseFragment2
import app.tools.actions.OpenFileDialogAction
import app.tools.actions.saveFileCoroutine
import app.tools.actions.ShareFileDialogAction
import com.yx.luping.R
import databinding.FragmentMoreToolsBinding
import errors.IllegalArgumentException2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.DispatchListener
import utils.FileProviderUtil
import utils.ToastUtil
import videosave.VideoFileHelper
import app.dialog.CustomDialog
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class TabFragmentMoreTools : BaseFragment2() {
    /**
     * Assigned in initViews; started by pickImage for ll_scan_image, and its result drives the
     * time-lapse task set up in initViews.
     */
    private lateinit var activePicLauncher: ActivityResultLauncher<String>
    /**
     * Assigned in initViews; started by pickImage for ll_toolbar_container, and its result goes to
     * DispatchListener.
     */
    private lateinit var smilePicLauncher: ActivityResultLauncher<String>
    /**
     * A single progress dialog, created the first time showProgress is called and reused by every
     * later call.
     */
    var progressDialog: CustomDialog? = null
    /**
     * Set only in createRootView; initViews reads it, so reading it before createRootView has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMoreToolsBinding

    override fun initViews(inflater: LayoutInflater) {
        // All four click targets share pickImage, which picks the action by the clicked view's id.
        binding.llSelectPic.setOnClickListener { v: View -> pickImage(v) }
        binding.llMoreOther.setOnClickListener { it: View -> pickImage(it) }
        binding.llScanImage.setOnClickListener { v: View -> pickImage(v) }
        binding.llToolbarContainer.setOnClickListener { it: View -> pickImage(it) }

        // 标题栏
        val mRootView: View? = binding.root
        if (mRootView == null) {
            throw NullPointerException("mRootView is empty")
        }
        // The !! throws NullPointerException if the toolbar is absent, though createRootView has
        // already checked that it exists.
        val titleBar = mRootView.findViewById<View>(R.id.m3_toolbar_entity)!!
        val tv_toolbar_title = titleBar.findViewById<AppCompatTextView>(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "更多工具"

        // Registration happens here because the Activity Result API needs launchers registered
        // before the fragment reaches STARTED.
        // The picked picture goes through DispatchListener (type 0): the face smile task, its
        // progress, and PicPathHandler saving the result and showing the "saved" dialog.
        smilePicLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), DispatchListener(0, this))

        activePicLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            // As the face smile's pick (DispatchListener): the engine starts (first half of the
            // bar), DetectTimeLapseAction looks for sky or water, TimeLapseCallback processes
            // (second half) and ActivePicLauncher saves and shows the result.
            val path = uri?.let { FileProviderUtil.getFilePath(context2, it) }
            // A missing Uri, or a Uri FileProviderUtil cannot resolve to a path, or an empty path,
            // starts nothing: no dialog and no engine.
            if (path != null && !TextUtils.isEmpty(path)) {
                // The API key is set before the engine is created and started.
                VideoEditorManager.initApiKey(context2)
                // Type 3 maps through type - 1 = 2 to the "正在施展魔法..." title; the returned bar is
                // shared by both progress listeners below.
                val progressBar = showProgress(3)
                // Each pick replaces the time-lapse engine and the task stored on
                // VideoEditorManager, so a new pick overwrites the previous one's objects.
                VideoEditorManager.timeLapse = HVEAITimeLapse()
                val task = VideoEditorManager.AiTask(VideoEditorManager.AiEffectType.AI_ACTIVE_IMG)
                VideoEditorManager.smileTask = task
                task.initProgressListener = ProgressBarUpdater(progressBar, 2)
                task.initErrorListener = EngineInitCallback(this)
                task.initSuccessListener = DetectTimeLapseAction(path)
                task.progressListener = ProgressUpdater(progressBar)
                task.successListener = ActivePicLauncher(this)
                task.errorListener = ConvertCallback(this)
                task.fallbackErrorListener = OutLimitReference(this)
                // All listeners are set before this call, so every callback the engine fires
                // through task.initCallback finds its handler.
                VideoEditorManager.timeLapse.initEngine(task.initCallback)
            }
        }

        // The ad box takes the full screen width, and its height is width / 2.4; for a width of
        // 1080 px it is 1080 / 2.4 = 450 px. The same two floats are passed to loadFeedAds.
        val widthPixels = context2.resources.displayMetrics.widthPixels.toFloat()
        val layoutParams = binding.flAd.layoutParams;
        layoutParams.width = widthPixels.toInt()
        val v = widthPixels / 2.4f
        layoutParams.height = v.toInt()
        binding.flAd.layoutParams = layoutParams
        AdProvider.adLoader.loadFeedAds(
            mActivity, widthPixels, v,
            *arrayOf(binding.flAd)
        )
    }

    /**
     * A call only sets up a permission request: once storage access is granted, ll_scan_image
     * opens the picker that feeds activePicLauncher and ll_toolbar_container opens the one that
     * feeds smilePicLauncher. For any other clicked id, granting the permission opens nothing.
     */
    fun pickImage(view: View) {
        val permissionManager = getPermissionManager()
        // The manager is attached again on each click, and its callbacks are replaced with ones
        // that capture this click's view.
        permissionManager.attach(context2, this)
        permissionManager.permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // This throws if onGrand is set, because the message requires onAllGrand and onGrand to be
        // used one at a time and this code uses onAllGrand.
        if (permissionManager.onGrand != null) {
            throw IllegalArgumentException("onAllGrand 与 onGrand 请二选一实现")
        }
        permissionManager.onAllGrand = {
            when (view.id) {
                R.id.ll_scan_image -> activePicLauncher.launch("image/*")
                R.id.ll_toolbar_container -> smilePicLauncher.launch("image/*")
                else -> {}
            }
        }
        // On denial the dialog's "去授权" button requests the permission again through the same
        // manager; cancelling it does nothing.
        permissionManager.onDenied = {
            ToastUtil.showDialog(
                context2, "图片及视频功能需要读写存储权限",
                "去授权", "取消", View.OnClickListener {
                    getPermissionManager().request()
                }, DialogInterface.OnCancelListener { dialog: DialogInterface? -> })
        }
        // The request comes last, so the callbacks set above are in place before any result comes
        // back.
        permissionManager.request()
    }

    /**
     * The dialog is built and set non-cancelable on the first call, before the type is checked, so
     * even a call that throws leaves it created. Types 1 to 4 map through type - 1 to the four
     * titles; for example type 4 gives index 3, "正在逗TA开心...". Type 0 throws NullPointerException,
     * and any other type throws IllegalArgumentException2.
     */
    fun showProgress(type: Int): ProgressBar? {
        if (progressDialog == null) {
            val dialog = CustomDialog(context2)
            dialog.setup()
            progressDialog = dialog
            val view = mInflater.inflate(R.layout.dialog_more_tool_progress, null)
            dialog.setContentView(view)
            dialog.applyLayout()
            dialog.setCancelable(false)
        }
        if (type == 0) {
            throw NullPointerException()
        }
        val title = when (type - 1) {
            0 -> "图片上色中..."
            1 -> "视频上色中..."
            2 -> "正在施展魔法..."
            3 -> "正在逗TA开心..."
            else -> throw IllegalArgumentException2()
        }

        // The bar is reset to 0 before the dialog shows, so a reused dialog does not keep the last
        // task's progress.
        var mPbProgress: ProgressBar? = null
        val dialog = progressDialog
        if (dialog != null) {
            val bar = dialog.getView(R.id.pb_progress) as ProgressBar
            bar.setProgress(0)
            mPbProgress = bar
            (dialog.getView(R.id.tv_desc) as TextView).text = title
            dialog.show()
        }
        return mPbProgress
    }


    /**
     * The layout is inflated without attaching it to the container. Each required view is then
     * checked in a fixed order, and id or innerId is set just before each lookup, so the exception
     * names the first missing view. For example, if iv_no_ad_icon2 is absent, id already holds
     * R.id.iv_no_ad_icon2 when the check fails, and the message at the end gives that name.
     */
    override fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_more_tools, container, false)
        var id = R.id.fl_ad
        val flRootContainer = rootView.findViewById<FrameLayout>(id)
        if (flRootContainer != null) {
            id = R.id.iv_no_ad_icon1
            val ivNoAdIcon1 = rootView.findViewById<ImageView>(id)
            if (ivNoAdIcon1 != null) {
                id = R.id.iv_no_ad_icon2
                val ivNoAdIcon2 = rootView.findViewById<ImageView>(id)
                if (ivNoAdIcon2 != null) {
                    id = R.id.iv_no_ad_icon3
                    val ivNoAdIcon3 = rootView.findViewById<ImageView>(id)
                    if (ivNoAdIcon3 != null) {
                        id = R.id.iv_no_ad_icon4
                        val ivNoAdIcon4 = rootView.findViewById<ImageView>(id)
                        if (ivNoAdIcon4 != null) {
                            id = R.id.ll_scan_image
                            val llScanImage = rootView.findViewById<RelativeLayout>(id)
                            if (llScanImage != null) {
                                id = R.id.ll_more_other
                                val llMoreOther = rootView.findViewById<RelativeLayout>(id)
                                if (llMoreOther != null) {
                                    id = R.id.llSelectPic
                                    val llSelectPic = rootView.findViewById<RelativeLayout>(id)
                                    if (llSelectPic != null) {
                                        id = R.id.ll_toolbar_container
                                        val llToolbarContainer =
                                            rootView.findViewById<RelativeLayout>(id)
                                        if (llToolbarContainer != null) {
                                            id = R.id.m3_toolbar_entity
                                            val m3ToolbarEntity = rootView.findViewById<View>(id)
                                            if (m3ToolbarEntity != null) {
                                                var innerId = R.id.tv_toolbar_title
                                                if (m3ToolbarEntity.findViewById<AppCompatTextView>(
                                                        innerId
                                                    ) != null
                                                ) {
                                                    innerId = R.id.iv_toolbar_back
                                                    if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                            innerId
                                                        ) != null
                                                    ) {
                                                        innerId = R.id.iv_toolbar_subscription
                                                        if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                                innerId
                                                            ) != null
                                                        ) {
                                                            innerId = R.id.iv_toolbar_settings
                                                            if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                                    innerId
                                                                ) != null
                                                            ) {
                                                                innerId = R.id.iv_icon_settings
                                                                if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                                        innerId
                                                                    ) != null
                                                                ) {
                                                                    innerId =
                                                                        R.id.iv_toolbar_feedback
                                                                    if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                                            innerId
                                                                        ) != null
                                                                    ) {
                                                                        innerId = R.id.iv_icon_feedback
                                                                        if (m3ToolbarEntity.findViewById<AppCompatImageView>(
                                                                                innerId
                                                                            ) != null
                                                                        ) {
                                                                            // The toolbar must be a RelativeLayout, or this cast
                                                                            // throws ClassCastException; the root must be a
                                                                            // ConstraintLayout for the next cast.
                                                                            m3ToolbarEntity as RelativeLayout
                                                                            binding =
                                                                                FragmentMoreToolsBinding(
                                                                                    rootView as ConstraintLayout,
                                                                                    flRootContainer,
                                                                                    llScanImage,
                                                                                llMoreOther,
                                                                                    llSelectPic,
                                                                                    llToolbarContainer
                                                                                    )
                                                                            return binding.root
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // This is reached only when the toolbar exists but
                                                // one of its child views is missing, and innerId
                                                // holds that child's id.
                                                throw NullPointerException("Missing required view with ID: " + m3ToolbarEntity.resources.getResourceName(
                                                    innerId
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when one of the top-level views, the toolbar included, is missing, and
        // id holds the id of the view that failed.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    /**
     * Nothing is loaded here; all setup happens in createRootView and initViews.
     */
    override fun initData(inflater: LayoutInflater) {

    }

    companion object {
        /**
         * @param type 为 4 时保存图片，其他保存视频
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun saveMedia(type: Int, fragment: TabFragmentMoreTools, old_path: String?) {
            // Both kinds of file are named after the current local time in yyyyMMdd_HHmmss form,
            // with an .mp4 or .jpg suffix, so two saves in the same second get the same name.
            val fos: FileOutputStream
            val fileInputStream: FileInputStream
            try {
                val now = Date()
                val fileName: String
                val displayNamePic =
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(now)
                // A video is copied in full on the calling thread, 1024 bytes at a time, until
                // read returns -1; fos.write writes only the rt bytes read in each pass.
                if (type != 4) {
                    fileName = "$displayNamePic.mp4"
                    fos = VideoFileHelper.createOutputStream(fragment.mActivity, fileName)
                    fileInputStream = FileInputStream(old_path)
                    val read_buffer = ByteArray(1024)
                    //输入流将数据读到buffer中去
                    var rt: Int
                    //读到的字节数为rt
                    while (-1 != fileInputStream.read(read_buffer).also { rt = it }) {
                        //输出流 把读到buffer中的数据写出到目标文件
                        fos.write(read_buffer, 0, rt)
                    }
                    fileInputStream.close()
                    fos.flush()
                    fos.close()
                    return
                }
                // A picture is saved by a coroutine on Dispatchers.IO, so saveMedia returns before
                // the save finishes, and errors inside saveFileCoroutine do not reach this catch.
                fileName = "$displayNamePic.jpg"
                fragment.launch(Dispatchers.IO) {
                    saveFileCoroutine(old_path, fragment, fileName)
                }
            } catch (e: Exception) {
                // The catch passes every exception on unchanged to the caller.
                throw e
            }
        }

        /**
         * 提示文件已保存到相册
         */
        @JvmStatic
        fun showExistsDialog(type: Int, fragment: TabFragmentMoreTools, filePath: String) {
            // A new cancelable dialog is built on each call; unlike the progress dialog, it is not
            // kept in a field.
            val mDialog = CustomDialog(fragment.context2)
            mDialog.setup()
            val view = fragment.mInflater.inflate(R.layout.dialog_transfer_success, null)
            mDialog.setContentView(view)
            mDialog.applyLayout()
            mDialog.setCancelable(true)
            // Any exception from looking up tv_message or setting its text is swallowed, so the
            // dialog still shows with the layout's own text.
            try {
                val title = "文件已保存在您的相册中"
                val tv: TextView =
                    mDialog.dialog.findViewById(R.id.tv_message)
                tv.text = title
            } catch (e: Exception) {
            }
            // tv_background opens the saved file and tv_more shares it; both actions get the same
            // type and path.
            mDialog.setOnClickListener(
                R.id.tv_background, OpenFileDialogAction(type, fragment, filePath)
            )
            mDialog.setOnClickListener(
                R.id.tv_more,
                ShareFileDialogAction(type, fragment, filePath)
            )

            mDialog.show()
        }
    }
}
