/*
 * Builds a multipart POST upload from a map of form parameters and a map from field names to file
 * paths. It sends the upload through a newly built upload manager and passes the library's start,
 * progress, failure and success callbacks on to an UpLoadEventListener. The constructor only
 * stores the two maps; upload() reads them, wraps each non-empty path as a whole-file entity and
 * starts the request. On success the response body is parsed as a JSON object, and its retCode,
 * retMsg and data fields fill an UploadInfo, with defaults for any field that is absent.
 */
package com.huawei.hms.videoeditor.common.network.upload;

import android.text.TextUtils;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.RequestConfig;
import com.huawei.hms.network.file.api.RequestManager;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.upload.api.BodyRequest;
import com.huawei.hms.network.file.upload.api.FileEntity;
import com.huawei.hms.network.file.upload.api.FileUploadCallback;
import com.huawei.hms.network.file.upload.api.PostRequest;
import com.huawei.hms.network.file.upload.api.UploadManager;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

@KeepOriginal
public class UploadUtil {
    private static final String TAG = "UploadUtil";

    /**
     * Maps a form field name to file paths; upload skips null or empty lists and empty path
     * strings.
     */
    private final Map<String, List<String>> mFilePathListMap;

    private final Map<String, String> mParamsMap;

    /**
     * Stores both maps by reference, so changes made before upload runs are seen by it; fileList
     * must be non-null by then because upload iterates its entries.
     */
    public UploadUtil(Map<String, String> paramsMap, Map<String, List<String>> fileList) {
        mParamsMap = paramsMap;
        mFilePathListMap = fileList;
    }

    /**
     * Builds a new header map for each request; the package name is read from the application
     * context, which must be available when upload runs.
     */
    private Map<String, String> getRequestHeader() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("X-Package-Name", HVEEditorLibraryApplication.getContext().getPackageName());
        hashMap.put("X-Country-Code", "CN");
        hashMap.put("HMS-APPLICATION-ID","123");
        hashMap.put("X-Mlkit-Version","1.0.0");
        hashMap.put("X-Request-ID","123");
        return hashMap;
    }

    public RequestConfig getRequestConfig() {
        return RequestManager.newRequestConfigBuilder()
                .callTimeoutMillis(-100)
                .connectTimeoutMillis(-100)
                .readTimeoutMillis(-100)
                .pingIntervalMillis(-100)
                .retryTimes(5)
                .build();
    }

    /**
     * Creates a new manager with an eight-thread pool on every call; upload calls this once per
     * request.
     */
    public UploadManager getUploadManager() {
        GlobalRequestConfig globalRequestConfig = RequestManager.newGlobalRequestConfigBuilder()
                .threadPoolSize(8)
                .build();
        return new UploadManager.Builder("uploadManager")
                .commonConfig(globalRequestConfig)
                .build(HVEEditorLibraryApplication.getContext());
    }

    /**
     * Builds the request from the stored params, headers and per-request config, adds one
     * file-field group per map key, then starts it with a callback wrapping listener.
     */
    public void upload(String requestURL, UpLoadEventListener listener) {
        PostRequest.Builder posterBuilder = UploadManager.newPostRequestBuilder()
                .url(requestURL)
                .config(getRequestConfig())
                .params(mParamsMap)
                .headers(getRequestHeader());

        for (Map.Entry<String, List<String>> entry : mFilePathListMap.entrySet()) {
            // A new list for each field keeps one key's entities from mixing with another's.
            List<FileEntity> fileEntityList = new ArrayList<>();
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }
            for (String str : entry.getValue()) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                // Each entity covers the whole file from offset 0 to file.length(); for example, a
                // 2048-byte file gives the range 0 to 2048, and a missing path gives length 0.
                File file = new File(str);
                FileEntity fileEntity = new FileEntity(entry.getKey(),
                        str, file, 0, file.length());
                fileEntityList.add(fileEntity);
            }
            // Runs even when every path in the list was empty, so that field gets an empty entity
            // list.
            posterBuilder.fileParams(entry.getKey(), fileEntityList);
        }

        PostRequest request = posterBuilder.build();
        // The value returned by start is only logged; results reach the caller through the
        // callback.
        SmartLog.i(TAG, "upload result :" + getUploadManager().start(request, new UploadCallback(listener)));
    }

    /**
     * Converts library callbacks into listener calls; onException, onProgress and onStart call
     * listener directly, so it must be non-null for them.
     */
    public static class UploadCallback extends FileUploadCallback {
        public UpLoadEventListener listener;

        public UploadCallback(UpLoadEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onException(Request request, NetworkException exception, Response response) {
            SmartLog.e(TAG, new StringBuilder("onException: ").append(exception.getMessage()).toString());
            listener.onUploadFailed(exception);
        }

        @Override
        public void onProgress(Request request, Progress progress) {
            // Copies the library's progress figures into the listener's own UploadProgress type,
            // field by field.
            UploadProgress temp = new UploadProgress();
            temp.setTotalSize(progress.getTotalSize());
            temp.setSpeed(progress.getSpeed());
            temp.setProgress(progress.getProgress());
            temp.setFinishedSize(progress.getFinishedSize());
            SmartLog.i(TAG, "upload progressing, " + temp.toString());
            listener.onUploading(temp);
        }

        @Override
        public Request onStart(Request request) {
            SmartLog.i(TAG, "upload start");
            listener.onStart();
            // Returns the request unchanged so the upload goes ahead as built.
            return request;
        }

        @Override
        public void onSuccess(Response<BodyRequest, String, Closeable> response) {
            SmartLog.i(TAG, response.toString());
            String content = response.getContent();
            StringReader reader = new StringReader(content);
            JsonElement element;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                // Reads exactly one JSON value; a JSON null body skips the trailing-content check.
                element = JsonParser.parseReader(jsonReader);
                // anything left after the parsed value other than the end of the document is rejected
                if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException exception) {
                // Parse failures are rethrown as the unchecked JsonSyntaxException, so the
                // listener is not notified in that case.
                throw new JsonSyntaxException(exception);
            } catch (IOException exception) {
                throw new JsonSyntaxException(exception);
            } catch (NumberFormatException exception) {
                throw new JsonSyntaxException(exception);
            }
            // The body must be a JSON object at the top level; an array, a primitive or null fails
            // this cast with ClassCastException.
            JsonObject jsonObject = (JsonObject) element;
            UploadInfo uploadInfo = new UploadInfo();
            if (jsonObject.has("retCode")) {
                uploadInfo.setRetCode(jsonObject.get("retCode").getAsInt());
            } else {
                // A missing retCode defaults to 502; for example, a body with only retMsg "ok"
                // gives retCode 502 and message "ok".
                uploadInfo.setRetCode(502);
            }

            if (jsonObject.has("retMsg")) {
                uploadInfo.setMessage(jsonObject.get("retMsg").getAsString());
            } else {
                uploadInfo.setMessage("has no retMsg");
            }

            if (jsonObject.has("data")) {
                // A data value that is present but not an object, including JSON null, makes
                // getAsJsonObject throw IllegalStateException.
                uploadInfo.setJsonObject(jsonObject.get("data").getAsJsonObject());
            } else {
                uploadInfo.setJsonObject(null);
            }

            SmartLog.i(TAG, "upload success");
            // Only success is guarded against a null listener.
            if (listener != null) {
                listener.onUploadSuccess(uploadInfo);
            }
        }
    }
}
