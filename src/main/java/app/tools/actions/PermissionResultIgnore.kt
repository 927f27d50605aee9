/*
 * Permission-result callback that returns without effect whether or not the storage-write or
 * audio-record names are in the array.
 */
package app.tools.actions


internal object PermissionResultIgnore : Function1<Array<String>, Unit> {

    override fun invoke(permissions: Array<String>) {
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) return
        if (permissions.contains("android.permission.RECORD_AUDIO")) return
    }
}
