// Stand-in for HMS Network Kit's file upload API (not served here): a small working replacement over OkHttp.
package com.huawei.hms.network.file.upload.api;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.RequestConfig;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Posts each request as multipart/form-data on its own thread pool and reports to the callback.
 */
public class UploadManager {
    private static final AtomicLong IDS = new AtomicLong();

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private final ExecutorService executor;

    UploadManager(GlobalRequestConfig config) {
        executor = Executors.newFixedThreadPool(Math.max(1, config.threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "UploadManager");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static PostRequest.Builder newPostRequestBuilder() {
        return new PostRequest.Builder();
    }

    /**
     * Queues the upload and gives its id.
     */
    public long start(BodyRequest request, FileUploadCallback callback) {
        executor.execute(() -> run(request, callback));
        return IDS.incrementAndGet();
    }

    private void run(BodyRequest request, FileUploadCallback callback) {
        Request started = callback.onStart(request);
        BodyRequest sent = started instanceof BodyRequest ? (BodyRequest) started : request;
        RequestConfig config = sent.getConfig();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (config.callTimeoutMillis > 0) {
            client.callTimeout(config.callTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (config.connectTimeoutMillis > 0) {
            client.connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (config.readTimeoutMillis > 0) {
            client.readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS);
        }
        if (config.pingIntervalMillis > 0) {
            client.pingInterval(config.pingIntervalMillis, TimeUnit.MILLISECONDS);
        }
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, config.retryTimes); attempt++) {
            okhttp3.Request call = new okhttp3.Request.Builder().url(sent.getUrl())
                .headers(Headers.of(sent.getHeaders()))
                .post(new CountingBody(multipart(sent), sent, callback))
                .build();
            try (okhttp3.Response reply = client.build().newCall(call).execute()) {
                Response<BodyRequest, String, java.io.Closeable> response =
                    new Response<>(sent, reply.code(), reply.body().string());
                if (reply.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onException(sent, new NetworkException("HTTP " + reply.code(), null), response);
                }
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        callback.onException(sent, new NetworkException(failure.toString(), failure), null);
    }

    private static RequestBody multipart(BodyRequest request) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (request.params != null) {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (List<FileEntity> files : request.fileParams.values()) {
            for (FileEntity file : files) {
                body.addFormDataPart(file.name, file.file.getName(), new FileRangeBody(file));
            }
        }
        return body.build();
    }

    /**
     * The bytes of a file from offset, length long.
     */
    private static final class FileRangeBody extends RequestBody {
        private final FileEntity entity;

        FileRangeBody(FileEntity entity) {
            this.entity = entity;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return entity.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            if (entity.length <= 0) {
                return;
            }
            try (BufferedSource source = Okio.buffer(Okio.source(entity.file))) {
                source.skip(entity.offset);
                sink.write(source, entity.length);
            }
        }
    }

    /**
     * Reports progress to the callback as the body is written, each time the percent moves.
     */
    private static final class CountingBody extends RequestBody {
        private final RequestBody delegate;

        private final Request request;

        private final FileUploadCallback callback;

        CountingBody(RequestBody delegate, Request request, FileUploadCallback callback) {
            this.delegate = delegate;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                private int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long elapsed = Math.max(1, System.currentTimeMillis() - start);
                    Progress progress = new Progress(written, total, written * 1000 / elapsed);
                    if (progress.getProgress() != percent) {
                        percent = progress.getProgress();
                        callback.onProgress(request, progress);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    public static class Builder {
        private GlobalRequestConfig config = new GlobalRequestConfig();

        public Builder(String name) {
        }

        public Builder commonConfig(GlobalRequestConfig config) {
            this.config = config;
            return this;
        }

        public UploadManager build(Context context) {
            return new UploadManager(config);
        }
    }
}
