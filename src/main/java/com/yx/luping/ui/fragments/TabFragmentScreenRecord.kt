/*
 * Builds and runs the screen-recording tab. createRootView inflates the layout, checks every
 * required child in a fixed order and stores them in binding. initViews must run after it, because
 * it reads that lateinit binding. initViews restores saved choices from the "tqyt_config"
 * preferences into the two popups, the switches, the labels and VideoEditorManager's record
 * config, then attaches the listener objects and loads ads. A start goes through
 * checkPermissionsAndStart, then startRecording, which shows a tip dialog while SHOW_RECORD_TIP is
 * true and otherwise starts ScreenRecordService or posts a start event to the one already running.
 */
package com.yx.luping.ui.fragments

import android.Manifest
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.AdProvider
import app.ai.VideoEditorManager
import app.base.BaseFragment2
import app.buffer.LineBuffer
import app.floatview.FloatViewManager
import app.privacy.ui.ItemPopupMenu
import app.tools.actions.DialogDismissAction2
import app.tools.actions.OrientationSelectListener
import app.tools.actions.RecordClickListener
import app.tools.actions.RecordDismissListener
import app.tools.actions.RecordErrorHandler
import app.tools.actions.RecordNavigationListener
import app.tools.actions.RecordStateHandler
import app.tools.actions.RecordTimerFormatter
import app.tools.actions.RecordTipDialogAction
import app.tools.actions.RecordTipToggleAction
import app.tools.actions.ResolutionSelectListener
import app.tools.actions.SaveVideoAction
import org.greenrobot.eventbus.EventBus
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import com.wang.avi.AVLoadingIndicatorView
import com.yx.luping.R
import com.yx.luping.service.ScreenRecordService
import databinding.FragmentScreenRecordBinding
import app.dialog.CustomDialog
import androidx.viewbinding.ViewBindings
import utils.IntentUtil
import utils.ServiceUtil
import utils.ToastUtil

class TabFragmentScreenRecord : BaseFragment2() {
    /**
     * Position matters: saved index i is shown as resolutionNames[i] and passed to the record
     * config as HVEResolutionMode.values()[i], so this order must stay aligned with that enum and
     * with the popup entries.
     */
    val resolutionNames = arrayOf("480P", "720P", "1080P")
    /**
     * Aligned by position in the same way with HVEOrientationMode.values() and with the
     * orientation popup entries.
     */
    val orientationNames = arrayOf("自动", "竖屏", "横屏")

    lateinit var popupReso: ItemPopupMenu
    lateinit var popupOrien: ItemPopupMenu
    /**
     * Compared against the argument of showPopup: 1 opens the resolution popup and 2 opens the
     * orientation popup.
     */
    val resolutionItemId = 1
    val orientationItemId = 2

    lateinit var binding: FragmentScreenRecordBinding

    /**
     * 0. init UI of the Fragment
     */
    override fun initViews(inflater: LayoutInflater) {
        // The flag records that this fragment is now an EventBus subscriber.
        EventBus.getDefault().register(this)
        isEventBusRegistered = true

        // The API key is set here, before getRecordConfig() is configured further down.
        VideoEditorManager.initApiKey(context2)
        isViewCreated = true

        val root: View? = binding.root
        if (root == null) {
            throw NullPointerException("mRootView is empty")
        }
        // title_bar must exist in the inflated layout; if it is absent, the !! throws a
        // NullPointerException.
        val titleBar = root.findViewById<View>(R.id.title_bar)!!

        titleBar.findViewById<ImageView>(R.id.iv_bar_menu).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_record_help)
            setOnClickListener(RecordNavigationListener(this@TabFragmentScreenRecord, 0))
        }
        titleBar.findViewById<AppCompatTextView>(R.id.tv_bar_title)
                .setText("录屏宝精灵")
        run {
            titleBar.findViewById<ImageView>(R.id.iv_bar_menu)
                    .apply {
                        // Converts 20dp to pixels with rounding: at density 3.0 this gives
                        // 20*3+0.5 = 60.5, truncated to 60.
                        layoutParams.width = (20 * hostActivity.resources.displayMetrics.density + 0.5f).toInt()
                        layoutParams.height = (20 * hostActivity.resources.displayMetrics.density + 0.5f).toInt()
                    }
        }

        // One entry per resolution label, each with -1 as its first argument, so list positions
        // match resolutionNames indices.
        val mResoAdapterData = ArrayList<ItemPopupMenu.ItemEntry>()
        for (i in resolutionNames.indices) {
            mResoAdapterData.add(ItemPopupMenu.ItemEntry(-1, resolutionNames[i]))
        }

        popupReso = ItemPopupMenu(hostActivity).apply {
            mData = mResoAdapterData
            itemLayoutRes = R.layout.item_popup_menu
            iconId = R.id.iv_item_icon
            textId = R.id.tv_item
            selectable = true
            onItemClick = ResolutionSelectListener(this@TabFragmentScreenRecord)
            populate()
        }
        // Restores the saved selection; when the key is absent, DEFAULT_INDEX 0 selects "480P".
        popupReso.selectItem(context2.getSharedPreferences(
                "tqyt_config", Activity.MODE_PRIVATE)
            .getInt("SK_RESO", DEFAULT_INDEX))

        val mOrienAdapterData = ArrayList<ItemPopupMenu.ItemEntry>()
        for (i in orientationNames.indices) {
            mOrienAdapterData.add(ItemPopupMenu.ItemEntry(-1, orientationNames[i]))
        }

        popupOrien = ItemPopupMenu(hostActivity).apply {
            mData = mOrienAdapterData
            itemLayoutRes = R.layout.item_popup_menu
            iconId = R.id.iv_item_icon
            textId = R.id.tv_item
            selectable = true
            onItemClick = OrientationSelectListener(this@TabFragmentScreenRecord)
            populate()
        }
        popupOrien.selectItem(context2.getSharedPreferences(
                "tqyt_config", Activity.MODE_PRIVATE)
            .getInt("SK_ORIEN", DEFAULT_INDEX))

        // Missing key means the mic is off. The switch value is then pushed into the config
        // builder, so recording starts with the same mic state the UI shows.
        binding.switchMic.isChecked = context2.getSharedPreferences(
                "tqyt_config",
                Activity.MODE_PRIVATE).getBoolean("Sk_MAC_SWITCH", false)
        VideoEditorManager.getRecordConfig().builder.setMicStatus(binding.switchMic.isChecked)

        binding.switchFloatWin.isChecked = context2.getSharedPreferences(
                "tqyt_config",
                Activity.MODE_PRIVATE).getBoolean("SK_FLOATWIN_SWITCH", false)
        // startRecording later reads this flag to decide whether to dim the host window.
        FloatViewManager.floatWinEnabled = binding.switchFloatWin.isChecked

        var resoIndex = context2.getSharedPreferences("tqyt_config",
                Activity.MODE_PRIVATE).getInt("SK_RESO", DEFAULT_INDEX)
        // The stored index must lie in 0..2. A larger value throws on this array access before the
        // enum lookup below runs.
        binding.tvResolutionValue.text = resolutionNames[resoIndex]
        VideoEditorManager.getRecordConfig().builder
            .setResolutionMode(HVEResolutionMode.values()[resoIndex])

        // Despite its name, this holds the saved orientation index and indexes orientationNames
        // and HVEOrientationMode.
        var newResoIndex = context2.getSharedPreferences("tqyt_config",
                Activity.MODE_PRIVATE).getInt("SK_ORIEN", DEFAULT_INDEX)
        binding.tvOrientation.text = orientationNames[newResoIndex]
        VideoEditorManager.getRecordConfig().builder
            .setOrientationMode(HVEOrientationMode.values()[newResoIndex])

        // Each listener object receives this fragment plus an integer code that selects its
        // action. The same class may serve several views with different codes.
        binding.viewResolution.setOnClickListener(RecordClickListener(this, 0))
        binding.viewOrientation.setOnClickListener(RecordNavigationListener(this, 1))
        binding.ivStart.setOnClickListener(RecordClickListener(this, 1))
        binding.ivStop.setOnClickListener(RecordDismissListener(1))
        binding.switchMic.setOnClickListener(RecordClickListener(this, 2))
        binding.switchFloatWin.setOnClickListener(RecordNavigationListener(this, 2))

        // Progress, completion, state and error callbacks are attached only after the builder is
        // configured, so they observe a fully set-up config.
        VideoEditorManager.getRecordConfig().progressListener = RecordTimerFormatter(this)
        VideoEditorManager.recordConfig?.completeListener = SaveVideoAction(this)
        VideoEditorManager.recordConfig?.stateListener = RecordStateHandler(this)
        VideoEditorManager.recordConfig?.errorListener = RecordErrorHandler(this)

        // Ads are loaded last, after every view and config value is in place; the banner goes into
        // fl_ad.
        AdProvider.api.loadFullScreenAd(hostActivity)

        AdProvider.api.loadBannerAd(hostActivity, binding.flAd)
    }

    /**
     * Looks up each required child in a fixed order. Before each lookup, id is set to that child's
     * ID, so on the first null result control falls through to the throw with the right ID. Some
     * views, such as cl_settings, iv_top_bg, ll_content, tv_direction, tv_resolution and view, are
     * only checked for presence and are not stored in the binding.
     */
    override fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_screen_record, container, false)
        // 逐个查找必需的子视图，缺少时抛出异常
        var id = R.id.avi
        val avi = ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, R.id.avi)
        if (avi != null) {
            id = R.id.cl_settings
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_settings) != null) {
                id = R.id.fl_ad
                val flAd = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_ad)
                if (flAd != null) {
                    id = R.id.iv_start
                    val ivStart = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_start)
                    if (ivStart != null) {
                        id = R.id.iv_stop
                        val ivStop = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_stop)
                        if (ivStop != null) {
                            id = R.id.iv_top_bg
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_top_bg) != null) {
                                id = R.id.ll_content
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_content) != null) {
                                    id = R.id.rl_recording
                                    val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_recording)
                                    if (relativeLayout != null) {
                                        id = R.id.switch_float_win
                                        val switchFloatWin = ViewBindings.findChildViewById<Switch>(view, R.id.switch_float_win)
                                        if (switchFloatWin != null) {
                                            id = R.id.switch_mic
                                            val switchMic = ViewBindings.findChildViewById<Switch>(view, R.id.switch_mic)
                                            if (switchMic != null) {
                                                id = R.id.tv_direction
                                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_direction) != null) {
                                                    id = R.id.tv_orientation
                                                    val tvOrientation = ViewBindings.findChildViewById<TextView>(view, R.id.tv_orientation)
                                                    if (tvOrientation != null) {
                                                        // This ID and the final "view" ID come from the
                                                        // video editor UI library's R class, not the app's.
                                                        id = com.huawei.hms.videoeditor.ui.R.id.tv_resolution
                                                        if (ViewBindings.findChildViewById<TextView>(view, com.huawei.hms.videoeditor.ui.R.id.tv_resolution) != null) {
                                                            id = R.id.tv_resolution_value
                                                            val tvResolutionValue = ViewBindings.findChildViewById<TextView>(view, R.id.tv_resolution_value)
                                                            if (tvResolutionValue != null) {
                                                                id = R.id.tv_time
                                                                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
                                                                if (textView != null) {
                                                                    id = R.id.view_orientation
                                                                    val viewOrientation = ViewBindings.findChildViewById<View>(view, R.id.view_orientation)
                                                                    if (viewOrientation != null) {
                                                                        id = R.id.view_resolution
                                                                        val viewResolution = ViewBindings.findChildViewById<View>(view, R.id.view_resolution)
                                                                        if (viewResolution != null) {
                                                                            id = com.huawei.hms.videoeditor.ui.R.id.view
                                                                            if (ViewBindings.findChildViewById<View>(view, com.huawei.hms.videoeditor.ui.R.id.view) != null) {
                                                                                // The layout root must be a ConstraintLayout; any
                                                                                // other root type makes this cast throw
                                                                                // ClassCastException.
                                                                                val rootLayout = view as ConstraintLayout
                                                                                binding = FragmentScreenRecordBinding(rootLayout,
                                                                                        avi, flAd, ivStart, ivStop, relativeLayout, switchFloatWin,
                                                                                        switchMic, tvOrientation, tvResolutionValue, textView,
                                                                                        viewOrientation, viewResolution)
                                                                                isViewCreated = true
                                                                                return rootLayout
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_stop is missing, id was set to R.id.iv_stop just before the failed
        // lookup, so the message names iv_stop.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also forwards the result to permissionManager, so its own request handling sees the
        // grant outcome.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 开始录屏
     */
    fun startRecording(){
        // The flag defaults to true, so the tip dialog appears on every start until the stored
        // value becomes false.
        if (context2.getSharedPreferences("tqyt_config",
                    Activity.MODE_PRIVATE).getBoolean("SHOW_RECORD_TIP", true)) {
            // 首次弹出提示对话框
            val view = inflater.inflate(R.layout.dialog_record_tip, null)
            val msg = getString(R.string.app_name) +
                    "将开始截取您的屏幕上所显示的所有内容"
            (view.findViewById<TextView>(R.id.tv_tip)).text = msg

            val popupWin = CustomDialog(context2)
            popupWin.setSize()
            popupWin.setContentView(view)
            popupWin.build()
            // Made non-cancelable, so only its three clickable views close or act on it. The start
            // action receives the inflated view.
            popupWin.setCancelable(false)
            popupWin.setOnClickListener(R.id.tv_cancel, DialogDismissAction2)
            popupWin.setOnClickListener(R.id.tv_start, RecordTipDialogAction(this, view))
            popupWin.setOnClickListener(R.id.ll_no_tip, RecordTipToggleAction(this))
            popupWin.show()

        } else {
            // 启动录屏服务，已在运行则发送开始事件
            if (!ServiceUtil.isServiceRunning(context2, ScreenRecordService::class.java)) {
                IntentUtil.startService(context2, ScreenRecordService::class.java, null)
            } else {
                val eb = LineBuffer().apply {
                    addLine("ScreenRecordService")
                    text = "start"
                }
                EventBus.getDefault().post(eb)
            }

            // With the floating window enabled, the host window is set to 50% opacity. Nothing in
            // this method restores it afterwards.
            if (FloatViewManager.floatWinEnabled) {
                val activity = hostActivity
                val lp = activity.window.attributes
                lp.alpha = 0.5f
                activity.window.attributes = lp
            }
        }
    }

    /**
     * Any value other than resolutionItemId or orientationItemId does nothing. Each popup is
     * anchored to the label that shows its current value.
     */
    fun showPopup(i:Int) {
        if (i == resolutionItemId) {
            ItemPopupMenu.show(popupReso, binding.tvResolutionValue)
        } else if (i == orientationItemId) {
            ItemPopupMenu.show(popupOrien, binding.tvOrientation)
        }
    }

    /**
     * Both storage write and audio recording permissions are checked. A non-zero result shows the
     * explanation dialog, whose confirm and dismiss actions are listener objects; zero goes
     * straight to startRecording.
     */
    fun checkPermissionsAndStart() {
        // 检测权限
        if (permissionManager.checkPermissions(
                context2,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO) != 0) {
            ToastUtil.showConfirmDialog(
                context2,
                "请授权录屏功能使用录音权限与读写本地存储权限，以上权限仅服务于录屏功能，不会使用于其他用途",
                "去授权","取消",RecordClickListener(this, 3), RecordDismissListener(2))
        }
        else {
            startRecording()
        }
    }

    override fun initData(inflater: LayoutInflater) {
    }

    companion object {
        /**
         * Fallback index when the resolution or orientation preference is absent.
         */
        const val DEFAULT_INDEX = 0
    }
}
