/*
 * Static client that builds request addresses from the materials server address, runs each query
 * or archive download as a task on TaskExecutor and reports through the given listener. Query
 * requests parse the JSON body with Gson into the response class and end in onFinish or onError.
 * downloadResource fetches an archive, checks its SHA-256, unpacks it into a folder per material
 * and deletes the archive afterwards. One OkHttpClient and one Gson are shared by every call.
 */
package com.huawei.hms.videoeditor.sdk.materials.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.grs.GrsUtils;
import com.huawei.hms.videoeditor.sdk.core.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownLoadEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsDownLoadUrlResp;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the materials cloud: columns, pages of a column's materials, download addresses and
 * the download of a material into the app's files. Requests run in the background and answer
 * through their listener.
 */
public final class MaterialsCloudDataManager {
    private static final String TAG = "MaterialsCloudDataManager";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Gson GSON = new Gson();

    private MaterialsCloudDataManager() {
    }

    /**
     * Reads the server address on every request; an address that does not parse raises
     * IOException, which the public methods turn into onError on the caller's own thread before
     * any task starts. path may hold several segments, as in v1/columns.
     */
    private static HttpUrl.Builder url(String path) throws IOException {
        HttpUrl base = HttpUrl.parse(GrsUtils.getMaterialsUrl(HVEEditorLibraryApplication.getContext()));
        if (base == null) {
            throw new IOException("materials server address not set");
        }
        return base.newBuilder().addPathSegments(path);
    }

    private static <T> void get(HttpUrl.Builder url, Class<T> type, MaterialsCallBackListener<T> listener) {
        TaskExecutor.getInstance().execute(() -> {
            T result;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute()) {
                ResponseBody body = response.body();
                // The body is read fully before the status check so that an error answer's text
                // goes into the exception message; a missing body counts as empty text.
                String text = body == null ? "" : body.string();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + text);
                }
                // Gson parse errors are RuntimeExceptions and are caught below, so a malformed
                // body also ends in onError, while an empty body parses to null and reaches
                // onFinish as null.
                result = GSON.fromJson(text, type);
            } catch (IOException | RuntimeException e) {
                SmartLog.e(TAG, "request failed: " + e.getMessage());
                listener.onError(e);
                return;
            }
            // Called outside the try, so an exception thrown by onFinish is not reported as
            // onError.
            listener.onFinish(result);
        });
    }

    public static void getColumnsByFatherColumnId(MaterialsCutColumnEvent event,
            MaterialsCallBackListener<MaterialsCutColumnResp> listener) {
        // The ids are joined with commas, so the list a, b is sent as ids=a,b.
        try {
            get(url("v1/columns").addQueryParameter("ids", TextUtils.join(",", event.getColumnId())),
                    MaterialsCutColumnResp.class, listener);
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    public static void getMaterialsByColumnId(MaterialsCutContentEvent event,
            MaterialsCallBackListener<MaterialsCutContentResp> listener) {
        // offset and count go out as decimal query values, for example offset=20&count=10.
        try {
            get(url("v1/contents").addQueryParameter("columnId", event.getColumnId())
                    .addQueryParameter("offset", String.valueOf(event.getOffset()))
                    .addQueryParameter("count", String.valueOf(event.getCount())),
                    MaterialsCutContentResp.class, listener);
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    public static void getDownLoadUrlById(MaterialsDownLoadEvent event,
            MaterialsCallBackListener<MaterialsDownLoadUrlResp> listener) {
        try {
            get(url("v1/download").addQueryParameter("contentId", event.getMaterialsId()),
                    MaterialsDownLoadUrlResp.class, listener);
        } catch (IOException e) {
            listener.onError(e);
        }
    }

    /**
     * Unpacks the material into files/materials/<type>/<id>. When that folder already holds files
     * it reports onDownloadExists and downloads nothing; an archive whose SHA-256 differs from the
     * event's checksum is refused.
     */
    public static void downloadResource(MaterialsDownloadResourceEvent event, MaterialsDownloadListener listener) {
        TaskExecutor.getInstance().execute(() -> {
            // Without a context in the event, the application context supplies the files folder.
            Context context = event.getContext() != null ? event.getContext() : HVEEditorLibraryApplication.getContext();
            File dir = new File(context.getFilesDir(), "materials/" + event.getContentType() + "/" + event.getContentId());
            // listFiles returns null when the folder does not exist yet, so a first download goes
            // on; an empty folder is treated the same way.
            File[] existing = dir.listFiles();
            if (existing != null && existing.length > 0) {
                listener.onDownloadExists(dir);
                return;
            }
            File zip = new File(context.getFilesDir(), "materials/" + event.getContentId() + ".zip");
            Exception failure = null;
            try {
                // onDownloadSuccess fires before unpacking, and the archive it names is deleted in
                // the finally below, so that file exists only until unpacking ends.
                download(event, zip, listener);
                listener.onDownloadSuccess(zip);
                unzip(zip, dir);
                listener.onDecompressionSuccess(dir.getCanonicalPath());
            } catch (IOException | RuntimeException e) {
                SmartLog.e(TAG, "download failed: " + e.getMessage());
                // The partly filled folder is removed so that the next call does not find files
                // there and report onDownloadExists for an incomplete material.
                deleteAll(dir);
                failure = e;
            } finally {
                if (zip.exists() && !zip.delete()) {
                    SmartLog.w(TAG, "archive not deleted");
                }
            }
            // Told only once the archive is gone, so that a retry does not write into a file this
            // task still deletes.
            if (failure != null) {
                listener.onDownloadFailed(failure);
            }
        });
    }

    /**
     * Streams the body into zip while hashing it, reports percentages when the length is known,
     * and compares the hash with the event's checksum only after the whole archive is written; a
     * mismatch leaves that file for the caller to delete.
     */
    private static void download(MaterialsDownloadResourceEvent event, File zip, MaterialsDownloadListener listener)
            throws IOException {
        File parent = zip.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(event.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, and then no progress is
            // reported at all.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = new DigestInputStream(body.byteStream(), digest);
                    OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Computed in long so large files do not overflow: 500,000 of 2,000,000
                        // bytes gives 50,000,000 / 2,000,000 = 25.
                        listener.onDownloading((int) (done * 100 / total));
                    }
                }
            }
        }
        // The digest bytes as an unsigned number printed as 64 hex digits with leading zeros, so a
        // hash beginning with a zero byte still matches a 64-character checksum.
        String sum = String.format(Locale.ROOT, "%064x", new BigInteger(1, digest.digest()));
        if (!TextUtils.isEmpty(event.getChecksum()) && !event.getChecksum().equalsIgnoreCase(sum)) {
            throw new IOException("checksum mismatch");
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        // The trailing separator keeps a sibling folder from passing the prefix test: for dir
        // .../12, an entry resolving to .../123/a does not start with .../12/.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose canonical path lies outside dir stops the whole unpack, and
                // downloadResource then deletes whatever was written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                // Directory entries create their own folder; file entries create the folder above
                // them, since an archive may list files without listing their folders.
                File parent = entry.isDirectory() ? out : out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                if (!entry.isDirectory()) {
                    try (OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies one entry only.
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
            }
        }
    }

    private static void deleteAll(File file) {
        // Children go first because File.delete does not remove a folder that still holds files;
        // for a plain file or a missing path, listFiles returns null and only the last step runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        if (file.exists() && !file.delete()) {
            SmartLog.w(TAG, "not deleted: " + file.getName());
        }
    }
}
