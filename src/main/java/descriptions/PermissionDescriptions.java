/*
 * Filled once in the static block when the class loads. A lookup gives the pair for a listed
 * permission, or null for any permission not listed, such as camera.
 */
package descriptions;

import android.Manifest;
import android.util.Pair;

import com.huawei.hms.videoeditor.ui.R;

import java.util.HashMap;

/**
 * What the permission dialog says of each permission: a format string id and the id of the
 * string filled into it. Permissions that share a text are listed once.
 */
public final class PermissionDescriptions {
    public static final HashMap<String, Pair<Integer, Integer>> descriptionMap = new HashMap<>();

    static {
        Pair<Integer, Integer> storage = new Pair<>(R.string.permission_description, R.string.permission_storage);
        descriptionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, storage);
        descriptionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage);
        // Uses the same format string as storage, so only the name filled into it differs.
        descriptionMap.put(Manifest.permission.RECORD_AUDIO,
            new Pair<>(R.string.permission_description, R.string.permission_microphone));
    }

    private PermissionDescriptions() {
    }
}
