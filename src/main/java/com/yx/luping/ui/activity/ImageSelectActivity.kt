/*
 * Everything happens in onCreate: the permission set is chosen by API level, the three outcomes
 * are wired to actions, and only then is request called. This order puts every callback in place
 * before any result can arrive.
 */
package com.yx.luping.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import app.base.BaseActivity2
import app.ui.LaunchEditorAction
import app.ui.NoOpAction
import app.ui.RequestPermissionAction

/**
 * Opened by the main screen's button, with no screen of its own: asks to read the pictures and
 * videos, then opens the video editor (behind its licence check) and closes. A denial asks again;
 * "don't ask again" leaves it for the back key.
 */
class ImageSelectActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPermissionManager.permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val launchEditor = LaunchEditorAction(this)
        // The value onAllGranted supplies goes on to the editor action, and finish follows so this
        // activity leaves the back stack.
        mPermissionManager.onAllGranted = { launchEditor(it); finish() }
        mPermissionManager.onDenied = RequestPermissionAction(this)
        mPermissionManager.onNeverAsk = NoOpAction
        mPermissionManager.request()
    }
}
