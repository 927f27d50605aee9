package base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.buffer.LineBuffer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Started (not bound) service that receives the app's events addressed to its class name
 * (or "ETARGET_GLOBLE") in onEvent; isRunning is true from onCreate to onDestroy.
 */
abstract class BaseService : Service() {
    var isRunning = false

    override fun onBind(intent: Intent?): IBinder? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: LineBuffer) {
        if (event.lines.contains(javaClass.simpleName) || event.lines.contains("ETARGET_GLOBLE")) onEvent(event)
    }

    open fun onEvent(lineBuffer: LineBuffer?) {}

    override fun onDestroy() {
        isRunning = false
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
