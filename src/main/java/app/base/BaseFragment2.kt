/*
 * Base fragment that builds its view once and reuses it each time the view is recreated, with a
 * main-thread coroutine scope and a permission manager. onAttach stores the context and activity,
 * which onCreateView then uses to attach the permission manager. On the first onCreateView,
 * createRootView and initViews run, while initData runs on every call. Permission results are
 * passed down to child fragments. EventBus events are filtered by class name as in the activity
 * base, and this class never registers itself; eventBusRegistered tells onDestroy whether to
 * unregister.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.buffer.LineBuffer
import app.permission.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment2 : Fragment(), CoroutineScope {

    private val coroutineHolder = MainScope()
    /**
     * When true, a cached root view that still has a parent is returned without being detached
     * from it.
     */
    var keepRootView: Boolean = false
    final override val coroutineContext: CoroutineContext get() = coroutineHolder.coroutineContext

    lateinit var mActivity: Activity
    val hostActivity: Activity @JvmName("hostActivity") get() = mActivity
    fun getHostActivity(): Activity = mActivity
    /**
     * These getters read lateinit fields. They throw if called before onAttach (mContext,
     * mActivity) or before the first onCreateView (mPermissionManager).
     */
    val context2: Context @JvmName("context2") get() = mContext
    fun getContext2(): Context = mContext
    val permissionManager: PermissionManager @JvmName("permissionManager") get() = mPermissionManager
    fun getPermissionManager(): PermissionManager = mPermissionManager
    var isViewCreated = false
    var showTitleBar = false

    lateinit var mPermissionManager: PermissionManager

    /**
     * Whoever registers this fragment with EventBus must set this to true, because onDestroy
     * unregisters only when it is true.
     */
    var eventBusRegistered:Boolean=false
    var isEventBusRegistered: Boolean
        get() = eventBusRegistered
        @JvmName("setIsEventBusRegistered") set(value) { eventBusRegistered = value }
    lateinit var mContext: Context



    final override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        mActivity = requireActivity()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (fragment in childFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    lateinit var mInflater:LayoutInflater
    val inflater: LayoutInflater get() = mInflater
    /**
     * Kept after the view is destroyed, so the next onCreateView returns the same view instead of
     * building a new one.
     */
    var rootView: View? = null
    final override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        mInflater=inflater
        // Only the first call creates the permission manager and the view. Later calls reuse them,
        // so initViews runs once per fragment instance.
        if (rootView == null) {

            mPermissionManager = PermissionManager().apply {
               attach(mContext,this@BaseFragment2)
            }
            rootView = createRootView(inflater, group)
            initViews(inflater)
        }
        val parent = rootView!!.parent
        // A reused view may still sit in its old container. Detaching it avoids Android's "child
        // already has a parent" error when the fragment manager adds it again.
        if (parent != null && !keepRootView) {
            (parent as ViewGroup).removeView(rootView)
        }
        initData(inflater)
        return rootView
    }

    abstract fun createRootView(inflater: LayoutInflater, group: ViewGroup?): View
    abstract fun initViews(inflater: LayoutInflater)
    abstract fun initData(inflater: LayoutInflater)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgEvent(event: LineBuffer) {
        val lines = event.lines
        // Same filter as the activity base: the lines must name this class's simple name or
        // "ETARGET_GLOBLE", and null lines are ignored.
        if (lines == null || !(lines.contains(javaClass.simpleName) || lines.contains("ETARGET_GLOBLE"))) {
           return
       }
       onEventReceived(event)
   }

    open fun onEventReceived(event: LineBuffer?) {}
    final override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled even when EventBus was never registered. onDestroy is final, so
        // subclasses cannot skip this step.
        cancel()
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this)

        }
    }
}
