package arguments;

import android.os.Bundle;

/**
 * Reads a fragment's arguments; a missing bundle reads as empty.
 */
public class BundleReader {
    private final Bundle bundle;

    public BundleReader(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    /** The column type a materials page was given (key "columnType"). */
    public int getType() {
        return bundle.getInt("columnType");
    }
}
