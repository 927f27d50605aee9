/*
 * Holds the one shared AdApi: a dynamic proxy that forwards each call through ProxyHandler to a
 * single AdManager, plus the enabled switch its loaders check.
 */
package app.ads2

import java.lang.reflect.Proxy

object AdProvider {

    val api: AdApi
    val adLoader: AdApi get() = api

    init {
        val handler = ProxyHandler()
        val target = AdManager()
        handler.target = target
        val loader = AdManager::class.java.classLoader
        val interfaces = target.javaClass.interfaces
        val obj = Proxy.newProxyInstance(loader, interfaces, handler)
        api = obj as AdApi
    }

    // 广告开关
    var enabled: Boolean = false

}
