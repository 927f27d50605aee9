/*
 * Process-wide holder for networking setup: the application context, log tag and switch,
 * dispatcher, event listener, weakly held in-flight calls, and one shared OkHttpClient. Callers
 * read and replace these fields directly. app is lateinit, so reading it before it is assigned
 * throws.
 */
package net.garrobex

import android.annotation.SuppressLint
import android.content.Context
import events.NetEvents
import interceptors.NetInterceptor
import okhttp3.Call
import okhttp3.OkHttpClient
import runtime.NetDispatcher
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Lint's warning about a Context kept in a static field is suppressed for app.
 */
@SuppressLint("StaticFieldLeak")
object NetClient {

    lateinit var app: Context

    var logTag: String = "NET_LOG"

    var loggingEnabled: Boolean = true

    var dispatcher: NetDispatcher = NetDispatcher.DEFAULT

    var eventListener: NetEvents.Listener = NetEvents.Listener.DEFAULT

    /**
     * Weak references let finished calls be garbage collected while they are still queued. The
     * concurrent queue allows adds and removals from several threads.
     */
    var activeCalls: ConcurrentLinkedQueue<WeakReference<Call>> = ConcurrentLinkedQueue()

    var client: OkHttpClient = OkHttpClient.Builder()
        .apply {
            val interceptors = interceptors()
            // interceptors() is the builder's own list, so this guard keeps
            // NetInterceptor.INSTANCE to a single entry.
            if (!interceptors.contains(NetInterceptor.INSTANCE))
                addInterceptor(NetInterceptor.INSTANCE)
        }
        .build()
}
