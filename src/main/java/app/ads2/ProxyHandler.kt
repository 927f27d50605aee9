/*
 * Forwards every proxied call to target, which must be set first; null args become an empty array.
 */
package app.ads2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ProxyHandler : InvocationHandler {

    lateinit var target: Any

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        return method?.invoke(target, *(args ?: arrayOf()))
    }
}
