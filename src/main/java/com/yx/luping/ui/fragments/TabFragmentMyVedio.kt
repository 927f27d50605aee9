package com.yx.luping.ui.fragments

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.m
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import adapter.VideoAdapter

import app.base.BaseFragment2 as BaseFragment

import c8.a0_2
import c8.b0_2
import c8.f0_2
import c8.k0_2
import c8.z_2

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kongzue.dialogx.interfaces.BaseDialog
import com.yx.luping.R

import da.c

import app.buffer.LineBuffer as MessageEvent

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import model.VideoBean

import popmenu.PopMenu

import util.VideoFileUtils

class TabFragmentMyVedio : BaseFragment() {
    private lateinit var binding: m
    private lateinit var mAdapter: VideoAdapter
    private lateinit var mFilePath: File
    private var menuDialog: PopMenu? = null
    var videoList: MutableList<VideoBean>? = null
    private var adEnabled: Boolean = false //是否开启广告
    private var adList: MutableList<TTNativeExpressAd>? = null
    @JvmField
    val menuItems = linkedMapOf(
        "重命名" to R.drawable.bg_popmenu_item_rename,
        "删除" to R.drawable.bg_popmenu_item_delete,
        "分享" to R.drawable.bg_popmenu_item_share
    )

    override fun initViews(inflater: LayoutInflater) {
        // Registration lets an "updateList" event reload the list.
        c.b().i(this)
        eventBusRegistered = true
        mFilePath =
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "screenrec"
            )

        mAdapter = VideoAdapter(requireContext()).apply {
            hostActivity = getActivity()
        }

        // 设置标题
        showTitleBar = true
        getActivity()
        val rootView = binding.d() ?: throw NullPointerException("mRootView is empty")
        val titleBar = rootView.findViewById<View>(2131297111)!!
        titleBar.findViewById<AppCompatTextView>(2131296339).text = "我的视频"

        // 初始化popupmenu
        val menuList = ArrayList<PopMenu.MenuItem>()
        // linkedMapOf keeps insertion order, so the menu shows rename, delete, share in that
        // order.
        for ((key, value) in menuItems) {
            menuList.add(PopMenu.MenuItem(value, key))
        }

        menuDialog = PopMenu(getActivity()).apply {
            items = menuList
            layoutRes = R.layout.layout_popmenu_icon
            iconViewId = R.id.img_menu
            titleViewId = R.id.tv_menu
            onItemClickListener = { }
            build()
        }
        (binding.c as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@TabFragmentMyVedio.context)
        }

        (binding.c as RecyclerView).adapter = mAdapter


        mAdapter.onItemClickListener = { }
        mAdapter.onMoreClickListener = { btn, _ ->
            getActivity()?.let { menuDialog?.show(it, btn, 0, 20) }
        }

        getPermissionManager().apply {
            attach(requireContext(), this@TabFragmentMyVedio)
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // onAllGrand 与 onGrand 只能设置其一
            if (onAllGrand != null) {
                throw IllegalArgumentException("onAllGrand 与 onGrand 请二选一实现")
            }
            // initData also calls updateFileList, so the list may load twice.
            onGrand = { updateFileList() }
            onDenied = { }
            request()
        }

    }

    override fun initData(inflater: LayoutInflater) {
        updateFileList()
    }

    private fun updateFileList() {
        // Listing and sorting run on the calling thread. listFiles returns null when the folder is
        // missing or cannot be read.
        val files = mFilePath.listFiles()?.toList()?.sortedWith(FileTimeComparator())

        // 显示加载动画
        val topActivity = BaseDialog.l()
        val showingDialog = if (topActivity != null && topActivity is Activity) {
            BaseDialog.k().firstOrNull { it is f0_2 && it.h && it.i() === topActivity }
        } else {
            null
        }
        // True only when no matching dialog is showing and the cached reference is empty, cleared,
        // or tied to a different activity than the current top one. Only then is the cached
        // instance rebuilt.
        val noInstance = showingDialog == null && f0_2.I.let { reference ->
            reference == null || reference.get() == null || reference.get()!!.i() == null
                    || reference.get()!!.i() !== BaseDialog.l()
        }
        if (noInstance) {
            f0_2.I = WeakReference(f0_2())
        }
        val waitDialog = f0_2.B()
        waitDialog.A = "Please Wait!"
        // H and D are reset only when H is not already 1, so a repeated call does not post the
        // k0_2 action again.
        if (waitDialog.H != 1) {
            waitDialog.D = 0
            waitDialog.H = 1
            if (waitDialog.z() != null) {
                BaseDialog.v(k0_2(waitDialog.z(), 1))
            }
        }
        if (waitDialog.z() != null) {
            BaseDialog.v(a0_2(waitDialog))
        }
        if (noInstance) {
            val dialog = f0_2.B()
            dialog.a()
            BaseDialog.v(z_2(dialog))
        } else {
            val dialog = f0_2.B()
            if (dialog.z() != null) {
                BaseDialog.v(a0_2(dialog))
            }
        }
        f0_2.B()

        // 使用协程在后台线程处理耗时操作
        launch(Dispatchers.IO) {
            videoList = VideoFileUtils.toVideoList(files)

            // 在主线程更新UI
            withContext(Dispatchers.Main) {
                bindVideoList(mAdapter, videoList)

                // 关闭加载动画
                val dialog = f0_2.B()
                // The loading state is closed only after the list has been bound.
                BaseDialog.v(b0_2(dialog))
            }
        }
    }

    private fun bindVideoList(
        adapter: VideoAdapter,
        videoList: MutableList<VideoBean>?
    ) {
        videoList?.let { list ->

            if (adEnabled && !adList.isNullOrEmpty()) {
                //动态调整一下广告数量
                adList?.let { ads ->
                    if (list.size <= 3 && ads.size >= 1) {
                        adList = ads.subList(0, 1)
                    } else if (list.size <= 6 && ads.size >= 2) {
                        adList = ads.subList(0, 2)
                    }
                }
                //给列表添加广告占位后数据源
                adList?.let { ads ->
                    for (i in 0 until ads.size) {
                        // Each placeholder's adIndex is its position in ads, and the adapter gets
                        // the same ads list, so the two stay aligned.
                        val adItem = VideoBean(null, 0)
                        adItem.adIndex = i.toString()
                        // The index is drawn from 0 to size - 2, so an ad never lands in the last
                        // slot; with one video it goes to index 0.
                        list.add(
                            (Math.random() * (list.size - 1)).toInt(),
                            adItem
                        )
                    }
                    adapter.adList = ads
                }

                //处理完成更新列表
                adapter.setList(list)
            } else {
                adapter.setList(list)
            }
        }
    }

    /**
     * Sorts newest first: a file modified at 2000 ms comes before one modified at 1000 ms.
     */
    private class FileTimeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }

    override fun createRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(2131493042, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131297122)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297122)
            )
        // initViews reads binding, so this must run first or lateinit access throws.
        binding = m(6, view as LinearLayout, recyclerView)
        return binding.d()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so the permission request made in initViews is answered.
        getPermissionManager().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onEventReceived(event: MessageEvent?) {

        if (event?.message == "updateList") {
            updateFileList()
        }

    }


    companion object {
        private const val INITIAL_MODE = 0
    }

}
