package interceptors

import app.network.progress.ProgressRequestBody
import app.network.progress.ProgressResponseBody
import listeners.ProgressListenerSet
import listeners.ProgressListeners
import okhttp3.Interceptor
import okhttp3.Response

/** Counts the bodies of requests tagged with progress listeners. */
class NetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val body = request.body
        val upload = request.tag(ProgressListeners::class.java)
        if (body != null && upload != null) {
            request = request.newBuilder().method(request.method, ProgressRequestBody(body, upload)).build()
        }
        val response = chain.proceed(request)
        val download = request.tag(ProgressListenerSet::class.java) ?: return response
        return response.newBuilder().body(ProgressResponseBody(response.body!!, download, null)).build()
    }

    companion object {
        val INSTANCE = NetInterceptor()
    }
}
