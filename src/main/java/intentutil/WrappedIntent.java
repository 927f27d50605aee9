/*
 * The copy constructor takes the source's action, data, type, component, flags and extras.
 */
package intentutil;

import android.content.Intent;

/**
 * An Intent built from another one: the editor's activities read and write extras through it.
 */
public class WrappedIntent extends Intent {
    public WrappedIntent(Intent intent) {
        super(intent);
    }
}
