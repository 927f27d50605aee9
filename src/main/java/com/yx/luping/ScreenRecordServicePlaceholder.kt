package com.yx.luping.service

import android.app.Service
import android.content.Intent

/**
 * Placeholder so MainActivity compiles while service/ScreenRecordService.kt (the recording issue)
 * is out of the build: it is never registered, so it never runs. Delete this file when that one
 * comes in.
 */
class ScreenRecordService : Service() {
    override fun onBind(intent: Intent?) = null
}
