/*
 * Invisible fragment that receives the system's permission and settings results for one
 * PermissionBuilder and updates that builder's sets. After the permission prompt it either reports
 * through finishRequest or shows PermissionDialog; after the settings page it reports whatever the
 * system now says. builder must be assigned before either result arrives.
 */
package permission;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class PermissionFragment extends Fragment {
    public PermissionBuilder builder;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("EasyPermission_Fragment", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 is the settings page opened by PermissionDialog; the result code is ignored
        // because finishRequest rechecks each permission.
        if (requestCode == 2) {
            this.builder.finishRequest();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("EasyPermission_Fragment", "onRequestPermissionsResult");
        boolean allGranted = true;
        if (requestCode == 1) {
            this.builder.grantedPermissions.clear();
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                // 0 is PERMISSION_GRANTED. A denied permission for which the system still offers a
                // rationale can be asked again; otherwise it is counted as permanently denied.
                if (grantResults[index] == 0) {
                    this.builder.grantedPermissions.add(permission);
                    this.builder.rationalePermissions.remove(permission);
                    this.builder.permanentlyDeniedPermissions.remove(permission);
                } else if (shouldShowRequestPermissionRationale(permission)) {
                    this.builder.rationalePermissions.add(permission);
                } else {
                    this.builder.permanentlyDeniedPermissions.add(permission);
                    this.builder.rationalePermissions.remove(permission);
                }
            }
            // All are granted only when the granted count equals the number of permissions
            // requested.
            if (this.builder.grantedPermissions.size() != this.builder.permissions.size()) {
                allGranted = false;
            }
            if (allGranted) {
                this.builder.finishRequest();
                return;
            }
            Log.i("EasyPermission_Fragment", "need show PermissionDialog");
            DialogFragment permissionDialog = new PermissionDialog(this.builder);
            FragmentManager fragmentManager = getFragmentManager();
            Log.i("EasyPermission_Dialog", "show dialog");
            permissionDialog.show(fragmentManager, "PermissionDialog");
        }
    }
}
