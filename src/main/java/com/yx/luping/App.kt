/*
 * Sets up process-wide libraries at startup: turns off Umeng logging, pre-initializes Umeng, reads
 * AppInitializer.instance, then initializes DialogX.
 */
package com.yx.luping

import android.app.Application
import com.kongzue.dialogx.DialogX
import com.umeng.commonsdk.UMConfigure
import startup.AppInitializer

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        UMConfigure.setLogEnabled(false) // 设置日志
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "")
        AppInitializer.instance
        DialogX.init(this)
    }
}
