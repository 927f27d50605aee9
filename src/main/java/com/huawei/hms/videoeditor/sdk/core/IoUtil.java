/*
 * Blocking I/O helpers. post sends a JSON body with the given headers through an OkHttp client and
 * returns the response. writeFile and readFile turn IOExceptions into a false or empty result plus
 * a log line. readAsString drains a stream into text, and closeQuietly closes while ignoring
 * failures.
 */
package com.huawei.hms.videoeditor.sdk.core;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Text files, streams and JSON POST requests.
 */
public final class IoUtil {
    private static final String TAG = "IoUtil";

    private IoUtil() {
    }

    public static Response post(OkHttpClient client, String url, Map<String, String> headers, String body)
        throws IOException {
        // The media type sets the request's Content-Type to JSON encoded as UTF-8.
        Request.Builder builder = new Request.Builder().url(url)
            .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Headers with a null value are skipped because OkHttp's header method rejects null.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // execute blocks until the response arrives, and the caller must close the returned
        // Response.
        return client.newCall(builder.build()).execute();
    }

    public static boolean writeFile(File file, String content) {
        try {
            // Files.write creates the file if it is absent and replaces any existing content.
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            SmartLog.e(TAG, "writeFile failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            SmartLog.e(TAG, "readFile failed: " + e.getMessage());
            // A missing file and an unreadable one both give "", so callers cannot tell them apart
            // from an empty file.
            return "";
        }
    }

    /** The whole stream as UTF-8, read bufferSize bytes at a time. */
    public static String readAsString(InputStream in, int bufferSize) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        // bufferSize must be above 0, because a zero-length buffer makes read return 0 rather than
        // -1 and the loop never ends.
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding once at the end keeps a multi-byte UTF-8 character intact even when reads split
        // it.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is accepted and does nothing.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }
}
