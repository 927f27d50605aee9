/*
 * Starts recording on the fragment only when the array holds both the storage-write and the
 * audio-record permission names; if either is missing, nothing happens.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class StoragePermissionCallback(private val fragment: TabFragmentScreenRecord) : Function1<Array<String>, Unit> {

    override fun invoke(permissions: Array<String>) {
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (permissions.contains("android.permission.RECORD_AUDIO")) {
                fragment.startRecording()
            }
        }
    }
}
