/*
 * Shows an explanation dialog when a request leaves some permission denied and turns the user's
 * choice into the next step. The message lists each distinct description of the requested
 * permissions. The positive button either asks again or, when some permission is permanently
 * denied, opens the app's settings page through the permission fragment, whose result rechecks
 * everything. The negative button ends the request with the current state. The dialog is not
 * cancelable, so back or an outside touch does not close it.
 */
package permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.DialogFragment;

import com.huawei.hms.videoeditor.common.network.http.ability.util.AppContext;
import com.huawei.hms.videoeditor.common.network.http.ability.util.array.ArrayUtils;
import com.huawei.hms.videoeditor.common.utils.PackageUtils;
import com.huawei.hms.videoeditor.common.utils.ResUtils;
import com.huawei.hms.videoeditor.common.utils.StringUtils;
import com.huawei.hms.videoeditor.ui.R;

import descriptions.PermissionDescriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PermissionDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public final PermissionBuilder builder;
    /**
     * Fixed at construction: any permanently denied permission switches the positive button to the
     * settings page, because those permissions can no longer be granted from the system prompt.
     */
    public final boolean showSettings;

    public PermissionDialog(PermissionBuilder permissionBuilder) {
        this.builder = permissionBuilder;
        this.showSettings = ArrayUtils.isNotEmpty(permissionBuilder.permanentlyDeniedPermissions);
    }

    /**
     * Used by the fragment system when it re-creates the dialog (rotation, process death): the
     * request it belonged to is gone, so the dialog closes at once.
     */
    public PermissionDialog() {
        this.builder = null;
        this.showSettings = false;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        Log.i("EasyPermission_Dialog", "dismiss");
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Log.i("EasyPermission_Dialog", "onClick, which=" + which);
        // Dismissing first removes the dialog before the settings page or the system prompt
        // appears.
        dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative button takes the else branch and
        // ends the request.
        if (which == -1) {
            if (this.showSettings) {
                Log.i("EasyPermission_Dialog", "gotoPermissionSettings");
                String packageName = PackageUtils.getPackageName();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Launched from the permission fragment with request code 2, so that fragment's
                // onActivityResult calls finishRequest when the user comes back.
                this.builder.getPermissionFragment().startActivityForResult(intent, 2);
            } else {
                // Asking again repeats the steps of PermissionBuilder.requestPermissions with the
                // list already stored on the builder.
                PermissionFragment permissionFragment = this.builder.getPermissionFragment();
                PermissionBuilder permissionBuilder = this.builder;
                Log.i("EasyPermission_Fragment", "request now");
                permissionFragment.builder = permissionBuilder;
                List list = permissionFragment.builder.permissions;
                permissionFragment.requestPermissions((String[]) list.toArray(new String[list.size()]), 1);
            }
        } else {
            this.builder.finishRequest();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Log.i("EasyPermission_Dialog", "onCreateDialog");
        if (this.builder == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(bundle);
        }
        String description = null;
        // getIdentifier returns 0 when the named theme does not exist, and AlertDialog.Builder
        // treats 0 as the default dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ResUtils.getResources(AppContext.getContext()).getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null));
        StringBuilder message = new StringBuilder(getString(R.string.permission_dialog_message));
        message.append(System.lineSeparator());
        message.append(System.lineSeparator());
        List<String> permissions = this.builder.permissions;
        HashMap descriptionMap = PermissionDescriptions.descriptionMap;
        if (ArrayUtils.isEmpty(permissions)) {
            Log.e("EasyPermission_Helper", "getPermissionDescription permissions is null");
        } else {
            // Collect the distinct descriptions of the requested permissions
            ArrayList list = new ArrayList<>();
            for (String permission : permissions) {
                // Each entry maps a permission to two string ids: first is a format string, and
                // second is the text inserted into it. A permission with no entry adds nothing.
                Pair pair = (Pair) descriptionMap.get(permission);
                String text;
                if (pair != null) {
                    text = ResUtils.getString(AppContext.getContext(), ((Integer) pair.first).intValue(),
                            new Object[]{ResUtils.getString(AppContext.getContext(), ((Integer) pair.second).intValue())});
                } else {
                    text = null;
                }
                // If two permissions format to the same text, that text appears once, in
                // first-seen order.
                if (StringUtils.isNotEmpty(text) && !list.contains(text)) {
                    list.add(text);
                }
            }
            if (ArrayUtils.isEmpty(list)) {
                Log.e("EasyPermission_Helper", "getPermissionDescription descriptions is null");
            } else {
                StringBuilder joined = new StringBuilder();
                int size = list.size();
                // Line separators go between items and not after the last, so three items give a,
                // separator, b, separator, c.
                for (int index = 0; index < size; index++) {
                    joined.append((String) list.get(index));
                    if (index < size - 1) {
                        joined.append(System.lineSeparator());
                    }
                }
                description = joined.toString();
            }
        }
        // With no description found, the message is the header followed by two line separators.
        message.append(description != null ? description : "");
        builder.setMessage(message.toString()).setTitle(getString(R.string.app_permission)).setPositiveButton(getString(this.showSettings ? R.string.permission_settings_button : R.string.app_confirm), this).setNegativeButton(getString(R.string.app_cancel), this).setCancelable(false);
        return builder.create();
    }
}
