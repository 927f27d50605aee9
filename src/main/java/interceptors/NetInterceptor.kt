/*
 * chain.proceed hands the unchanged request on and returns its response; one shared INSTANCE
 * serves every client.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** NetClient's shared interceptor: passes each call on as it is. */
class NetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    companion object {
        val INSTANCE = NetInterceptor()
    }
}
