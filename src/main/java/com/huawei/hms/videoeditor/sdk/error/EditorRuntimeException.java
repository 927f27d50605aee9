/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package com.huawei.hms.videoeditor.sdk.error;

/**
 * Thrown by the editor SDK when a call gets arguments it cannot work with.
 */
public class EditorRuntimeException extends RuntimeException {
    public EditorRuntimeException(String message) {
        super(message);
    }
}
