/*
 * Collects bytes into one backing array that grows on demand, and returns a copy trimmed to the
 * bytes written.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are appended.
 */
final class ByteArrayBuffer {
    private byte[] buffer;
    private int size;

    ByteArrayBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    void append(byte[] bytes, int length) {
        if (size + length > buffer.length) {
            // Grows to the larger of double the capacity or the exact need. For example, capacity
            // 4 holding 3 bytes plus an append of 10 grows to max(8, 13) = 13.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, size + length));
        }
        System.arraycopy(bytes, 0, buffer, size, length);
        size += length;
    }

    int size() {
        return size;
    }

    byte[] toByteArray() {
        return Arrays.copyOf(buffer, size);
    }
}
