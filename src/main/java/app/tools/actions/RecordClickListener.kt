/*
 * Handles clicks for several controls of the screen-record tab, choosing its behaviour from the
 * clickType fixed at construction. 0 opens the resolution popup. 1 starts recording: it goes
 * straight to checkPermissionsAndStart when the floating-window switch is off, and otherwise
 * checks the overlay permission first. 2 applies and stores the microphone switch. Any other value
 * requests storage and audio permissions through the fragment's permissionManager, and the
 * permission outcomes are handled by separate callback objects bound to the fragment.
 */
package app.tools.actions

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.view.View
import app.ai.VideoEditorManager
import app.dialog.CustomDialog
import utils.SpUtil
import com.umeng.analytics.MobclickAgent
import com.yx.luping.R
import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class RecordClickListener(
    private val record: TabFragmentScreenRecord,
    private val clickType :Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> record.showPopup(record.resolutionItemId)
            1 -> with(record) { // 开始录制按钮
                // Logs the start event with the resolution label currently shown as its parameter.
                MobclickAgent.onEvent(activity, "E_START_RECORD", binding.tvResolutionValue.text.toString())
                if (!binding.switchFloatWin.isChecked) {
                    checkPermissionsAndStart()
                } else {
                    // 根据sdk版本检查悬浮窗权限
                    val hasPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        // Below API 23 there is no public overlay check, so the app-ops service is
                        // reached by reflection; any exception counts as not allowed.
                        try {
                            val cls = Class.forName("android.content.Context")
                            val declaredField = cls.getDeclaredField("APP_OPS_SERVICE")
                            declaredField.isAccessible = true
                            val opsService = declaredField.get(cls) as? String
                            // A missing service-name constant also counts as not allowed.
                            if (opsService != null) {
                                val appOps = cls.getMethod("getSystemService", String::class.java)
                                    .invoke(context2, opsService)
                                val opsCls = Class.forName("android.app.AppOpsManager")
                                val modeAllowedField = opsCls.getDeclaredField("MODE_ALLOWED")
                                modeAllowedField.isAccessible = true
                                val checkOpMethod = opsCls.getMethod(
                                    "checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
                                )
                                // The op number and calling uid are passed unchanged, and the
                                // returned mode is compared with MODE_ALLOWED, which is also read
                                // reflectively.
                                val mode = checkOpMethod.invoke(
                                    appOps,
                                    24,
                                    Binder.getCallingUid(),
                                    context2.packageName
                                ) as Int
                                mode == modeAllowedField.getInt(opsCls)
                            } else {
                                false
                            }
                        } catch (e: Exception) {
                            false
                        }
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // API 23 to 25 use the public Settings check.
                        Settings.canDrawOverlays(context2)
                    } else {
                        // API 26 and later query by op name for this process's uid; checkOpNoThrow
                        // reports errors as a mode instead of throwing.
                        val appOps = context2.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                        appOps.checkOpNoThrow(
                            "android:system_alert_window",
                            android.os.Process.myUid(),
                            context2.getPackageName()
                        ) == AppOpsManager.MODE_ALLOWED
                    }

                    if (hasPermission) {
                        checkPermissionsAndStart()
                    } else {
                        // Without permission nothing starts here: a non-cancelable dialog opens,
                        // confirm goes to OverlayPermissionDialogAction and the close icon only
                        // dismisses.
                        val customDialog = CustomDialog(context2)
                        customDialog.build()
                        val view = inflater.inflate(R.layout.dialog_float_permission, null)
                        customDialog.setContentView(view)
                        customDialog.setupWindow()
                        customDialog.setCancelable(false)
                        customDialog.setOnViewClick(R.id.tv_confirm, OverlayPermissionDialogAction(this))
                        customDialog.setOnViewClick(R.id.iv_cancel, DialogDismissAction)
                        customDialog.show()
                    }
                }
            }
            2 -> with(record) { // 麦克风开关
                // The switch state is applied to the recorder builder and also persisted under
                // Sk_MAC_SWITCH.
                VideoEditorManager.getRecordConfig().builder.setMicStatus(binding.switchMic.isChecked)
                SpUtil.putBoolean(context2, "Sk_MAC_SWITCH", binding.switchMic.isChecked)
            }
            else -> with(record) { // 申请存储和录音权限
                val manager = permissionManager
                // Permissions and the rationale flag are reset on each click, replacing whatever
                // an earlier request left on the shared manager.
                manager.permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                manager.showRationale = false
                val allGranted = StoragePermissionCallback(this)
                // Only one of onGranted and onAllGranted may be set; a leftover onGranted makes
                // this throw before anything is requested.
                if (manager.onGranted != null) {
                    throw IllegalArgumentException("onAllGrand 与 onGrand 请二选一实现")
                }
                manager.onAllGranted = allGranted
                manager.onDenied = PermissionResultIgnore
                manager.onNeverAsk = PermissionNeverAskAction(this)
                manager.request()
            }
        }

    }
}
