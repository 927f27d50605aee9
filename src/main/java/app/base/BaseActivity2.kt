/*
 * Base activity that owns a main-thread coroutine scope, a permission manager wired to itself, and
 * an EventBus subscription filtered by class name. onCreate builds the manager and registers with
 * EventBus, and onDestroy unregisters and cancels the scope, so coroutines launched from this
 * activity stop with it. Activity results and permission results are passed on to each fragment in
 * the support fragment manager after the default handling runs. Subclasses override
 * onEventReceived to handle events aimed at them.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.buffer.LineBuffer
import app.permission.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

open class BaseActivity2 : AppCompatActivity(), CoroutineScope {

    /**
     * lateinit, so reading it or permissionManager before onCreate throws.
     */
    lateinit var mPermissionManager: PermissionManager
    val permissionManager: PermissionManager get() = mPermissionManager
    private val coroutineHolder = MainScope()
    final override val coroutineContext: CoroutineContext get() = coroutineHolder.coroutineContext
    var self: BaseActivity2 = this

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mPermissionManager = PermissionManager()

        run {
            val manager = mPermissionManager
            // Context and caller are both set to this activity before the launcher is created from
            // the manager.
            manager.context = self
            manager.caller = self
            manager.launcher = PermissionManager.createLauncher(manager)
        }
        // Events addressed to this class reach onEventReceived while it lives.
        EventBus.getDefault().register(this)
    }

    fun createActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels the MainScope job behind coroutineContext, so every coroutine started in this
        // scope is cancelled.
        cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusReceive(event: LineBuffer) {
        val lines = event.lines
        // An event passes only if its lines contain this runtime class's simple name or the
        // literal "ETARGET_GLOBLE". For example, a subclass named MainActivity receives lines
        // containing "MainActivity" but not lines naming only another screen. Null lines drop the
        // event.
        if (lines == null || !(lines.contains(javaClass.simpleName) || lines.contains("ETARGET_GLOBLE"))) {
            return
        }
        onEventReceived(event)
    }

    open fun onEventReceived(event: LineBuffer) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    val intentPath: String
    get() {
        // Returns "" when the IKEY_PATH string extra is absent or empty, and the extra itself
        // otherwise.
        return if (TextUtils.isEmpty("IKEY_PATH")) "" else {
            val stringExtra = intent.getStringExtra("IKEY_PATH")
            if (TextUtils.isEmpty(stringExtra)) "" else stringExtra!!
        }
    }

}
