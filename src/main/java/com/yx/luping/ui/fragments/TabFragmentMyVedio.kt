/*
 * Shows the recordings in AppConfig.recordDir as a list with feed ads mixed in. createRootView
 * builds the binding that initViews then wires up: the adapter, a popup menu of row actions, and a
 * storage permission request whose grant starts ad loading. updateFileList sorts the directory
 * newest first, turns it into MediaItems on the IO dispatcher, and hands them to bindVideoList on
 * the main thread. bindVideoList inserts ad placeholders before giving the list to the adapter. An
 * EventBus "updateList" message runs the same reload.
 */
package com.yx.luping.ui.fragments

import android.Manifest
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import com.yx.luping.databinding.FragmentMyVideoBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.MediaAdapter

import app.base.BaseFragment2 as BaseFragment

import app.config.AppConfig

import app.tools.actions.LoadFeedAdsAction
import app.tools.actions.PopupItemClick
import app.tools.actions.ShowPopupAction
import app.tools.actions.StoragePermissionAction
import app.tools.actions.VideoOpenAction

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kongzue.dialogx.dialogs.WaitDialog
import com.yx.luping.R

import org.greenrobot.eventbus.EventBus

import app.buffer.LineBuffer as MessageEvent

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import model.MediaItem

import app.privacy.ui.ItemPopupMenu

import app.util.FileListUtil

class TabFragmentMyVedio : BaseFragment() {
    private lateinit var binding: FragmentMyVideoBinding
    lateinit var mAdapter: MediaAdapter
    lateinit var mFilePath: File
    lateinit var popupOption: ItemPopupMenu
    /**
     * Written on the IO dispatcher by updateFileList, then read on the main thread when it is
     * bound.
     */
    var videoList: MutableList<MediaItem>? = null
    var adEnabled: Boolean = false //是否开启广告
    /**
     * bindVideoList may replace this with a shorter prefix, and its order sets which ad each
     * placeholder index refers to.
     */
    var adList: MutableList<TTNativeExpressAd>? = null
    /**
     * The linked map keeps insertion order, so the popup shows the entries in the order written
     * here, each label paired with its icon.
     */
    @JvmField
    val menuItems = linkedMapOf(
        "重命名" to R.drawable.bg_popmenu_item_rename,
        "删除" to R.drawable.bg_popmenu_item_delete,
        "分享" to R.drawable.bg_popmenu_item_share
    )

    /**
     * Reads binding, so createRootView must already have run; it registers with EventBus so that
     * onEventReceived can trigger reloads later.
     */
    override fun initViews(inflater: LayoutInflater) {
        EventBus.getDefault().register(this)
        eventBusRegistered = true
        mFilePath = AppConfig.recordDir

        mAdapter = MediaAdapter(requireContext()).apply {
            activity = getActivity()
        }

        // 设置标题
        showTitleBar = true
        val rootView = binding.root
        // The !! makes a layout without title_bar fail here at once.
        val titleBar = rootView.findViewById<View>(R.id.title_bar)!!
        titleBar.findViewById<AppCompatTextView>(R.id.tv_bar_title).text = "我的视频"

        // 初始化popupmenu
        val menuList = ArrayList<ItemPopupMenu.ItemEntry>()
        for ((key, value) in menuItems) {
            menuList.add(ItemPopupMenu.ItemEntry(value, key))
        }

        popupOption = ItemPopupMenu(requireActivity()).apply {
            mData = menuList
            itemLayoutRes = R.layout.layout_popmenu_icon
            iconId = R.id.img_menu
            textId = R.id.tv_menu
            onItemClick = PopupItemClick(this@TabFragmentMyVedio)
            populate()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@TabFragmentMyVedio.context)
        }

        binding.recyclerView.adapter = mAdapter


        mAdapter.onVideoClickListener = VideoOpenAction(this)
        mAdapter.onMoreClickListener = ShowPopupAction(this)

        // attach comes before request, and the result reaches the manager only through the
        // onRequestPermissionsResult override below.
        getPermissionManager().apply {
            attach(requireContext(), this@TabFragmentMyVedio)
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // onAllGrand 与 onGrand 只能设置其一
            if (onAllGrand != null) {
                // Throws if onAllGrand was already set on this manager, since only onGrand is
                // meant to be used here.
                throw IllegalArgumentException("onAllGrand 与 onGrand 请二选一实现")
            }
            onGrand = { LoadFeedAdsAction(this@TabFragmentMyVedio)() }
            onDenied = StoragePermissionAction(this@TabFragmentMyVedio)
            request()
        }

    }

    override fun initData(inflater: LayoutInflater) {
        updateFileList()
    }

    fun updateFileList() {
        // Listing and sorting run on the calling thread, with the newest files first. If listFiles
        // returns null, files stays null and is passed on as it is.
        val files = mFilePath.listFiles()?.toList()?.sortedWith(FileTimeComparator())

        // 显示加载动画
        WaitDialog.show("Please Wait!")

        // 使用协程在后台线程处理耗时操作
        launch(Dispatchers.IO) {
            videoList = FileListUtil.toVideoList(files)

            // 在主线程更新UI
            withContext(Dispatchers.Main) {
                bindVideoList(mAdapter, videoList)

                // 关闭加载动画
                // The loading state is closed only after the list has been bound.
                WaitDialog.dismiss()
            }
        }
    }

    fun bindVideoList(
        adapter: MediaAdapter,
        videoList: MutableList<MediaItem>?
    ) {
        videoList?.let { list ->

            if (adEnabled && !adList.isNullOrEmpty()) {
                //动态调整一下广告数量
                adList?.let { ads ->
                    if (list.size <= 3 && ads.size >= 1) {
                        // With 3 videos and 4 ads, 1 ad is kept; with 5 videos, 2 are kept; with 7
                        // or more videos, every ad stays.
                        adList = ads.subList(0, 1)
                    } else if (list.size <= 6 && ads.size >= 2) {
                        adList = ads.subList(0, 2)
                    }
                }
                //给列表添加广告占位后数据源
                adList?.let { ads ->
                    for (i in 0 until ads.size) {
                        // Each placeholder's index is its position in ads, and the adapter gets
                        // the same ads list, so the two stay aligned.
                        val adItem = MediaItem(null, 0)
                        adItem.index = i.toString()
                        // The index ranges from 0 to size minus 2 of the list as it grows, so an
                        // ad is never placed after the last existing row; a one-item list always
                        // gets index 0.
                        list.add(
                            (Math.random() * (list.size - 1)).toInt(),
                            adItem
                        )
                    }
                    // The adapter receives the same, possibly trimmed, list whose positions the
                    // placeholder indexes name.
                    adapter.expressAds = ads
                }

                //处理完成更新列表
                // The adapter takes videoList itself, so a row removed there (ad dislike) leaves
                // the positions the row actions read from videoList in step.
                adapter.setNewInstance(list)
            } else {
                adapter.setNewInstance(list)
            }
        }
    }

    private class FileTimeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // o2 is compared with o1, so a file modified at time 200 sorts before one modified at
            // 100.
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }

    override fun createRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_video, container, false)
        // If the layout lacks rv_my_video, this fails with the resource name instead of a bare
        // null.
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_my_video)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_my_video)
            )
        // The cast requires the inflated root to be a LinearLayout and throws otherwise.
        binding = FragmentMyVideoBinding(view as LinearLayout, recyclerView)
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets the manager run onGrand or onDenied for the request made in initViews.
        getPermissionManager().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onEventReceived(event: MessageEvent?) {

        // Any other message, or a null event, leaves the list untouched.
        if (event?.message == "updateList") {
            updateFileList()
        }

    }


    companion object {
        private const val INITIAL_MODE = 0
    }

}
