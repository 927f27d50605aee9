/*
 * Checks that granting everything the record tab asks for leads on to the recording's first-time
 * notice.
 */
package com.yx.luping.ui

import android.os.Looper
import android.view.View
import com.yx.luping.R
import com.yx.luping.ui.activity.MainActivity
import com.yx.luping.ui.fragments.TabFragmentScreenRecord
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RecordPermissionTest {
    @Test
    fun grantingStorageAndAudioGoesOnToTheRecording() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        (nav.childFragmentManager.primaryNavigationFragment as TabFragmentScreenRecord).binding.ivStart.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pos).performClick()
        val asked = shadowOf(main).lastRequestedPermission
        // Every permission asked for is granted. The result array is all zeros, and 0 is
        // PERMISSION_GRANTED.
        shadowOf(main.application).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        // the first-time notice of startRecording
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_start) != null)
    }
}
