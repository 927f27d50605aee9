/*
 * Drives one runtime permission request from a fragment and sorts the outcome into granted,
 * rationale and permanently denied sets. requestPermissions stores the list and callback, attaches
 * or reuses a headless PermissionFragment, points it at this builder and asks the system.
 * PermissionFragment and PermissionDialog then update the sets and end by calling finishRequest,
 * which reports to the callback. The builder is mutable state shared by these three classes.
 */
package permission;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.callback.ResultCallback;

import com.huawei.hms.videoeditor.common.network.http.ability.util.array.ArrayUtils;

import compat.PermissionCheck;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PermissionBuilder {
    /**
     * Taken from the fragment at construction; stays null when the fragment is null or not yet
     * attached.
     */
    public FragmentActivity activity = null;
    public Fragment fragment;
    public ResultCallback requestCallback;
    public List<String> permissions = new ArrayList<>();
    public HashSet grantedPermissions = new HashSet<>();
    public HashSet rationalePermissions = new HashSet<>();
    public HashSet permanentlyDeniedPermissions = new HashSet<>();

    public PermissionBuilder(Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = fragment.getActivity();
        }
    }

    /**
     * Granted and rationale are rebuilt from the system's current answer rather than from the
     * sets, so the result is right after a return from the settings screen; the permanently denied
     * set is left as it is.
     */
    public final void finishRequest() {
        Log.i("EasyPermission_Builder", "finishRequest");
        this.grantedPermissions.clear();
        this.rationalePermissions.clear();
        for (String permission : this.permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (PermissionCheck.checkSelfPermission(this.activity, permission) == 0) {
                this.grantedPermissions.add(permission);
            } else {
                this.rationalePermissions.add(permission);
            }
        }
        if (this.requestCallback != null) {
            // The first argument is true only when no permission is still denied: two asked and
            // both granted gives true, a granted list of both and an empty denied list.
            this.requestCallback.onResult(ArrayUtils.isEmpty(this.rationalePermissions), new ArrayList(this.grantedPermissions), new ArrayList(this.rationalePermissions));
        } else {
            Log.e("EasyPermission_Builder", "requestCallback is null");
        }
    }

    public final PermissionFragment getPermissionFragment() {
        // Looking up by tag first means repeated requests reuse one fragment instead of stacking
        // copies.
        FragmentManager supportFragmentManager = this.fragment != null ? this.fragment.getChildFragmentManager() : this.activity.getSupportFragmentManager();
        Fragment existing = supportFragmentManager.findFragmentByTag("PermissionFragment");
        if (existing instanceof PermissionFragment) {
            return (PermissionFragment) existing;
        }
        PermissionFragment permissionFragment = new PermissionFragment();
        // Container-less add, committed right away and off the back stack. Allowing state loss
        // lets the add run even after the host has saved its state. The fragment is in place
        // before the caller requests permissions on it.
        supportFragmentManager.beginTransaction().add(permissionFragment, "PermissionFragment").commitNowAllowingStateLoss();
        return permissionFragment;
    }

    public final void requestPermissions(List<String> list, ResultCallback resultCallback) {
        Log.i("EasyPermission_Builder", "request");
        this.requestCallback = resultCallback;
        // An empty or null list skips the system prompt, but the callback still fires through
        // finishRequest.
        if (ArrayUtils.isEmpty(list)) {
            Log.e("EasyPermission_Builder", "request permissions is null");
            finishRequest();
            return;
        }
        this.permissions = list;
        PermissionFragment permissionFragment = getPermissionFragment();
        Log.i("EasyPermission_Fragment", "request now");
        // The fragment reads the permissions back through this builder, and request code 1 is the
        // code its result handler acts on.
        permissionFragment.builder = this;
        List list2 = permissionFragment.builder.permissions;
        permissionFragment.requestPermissions((String[]) list2.toArray(new String[list2.size()]), 1);
    }
}
