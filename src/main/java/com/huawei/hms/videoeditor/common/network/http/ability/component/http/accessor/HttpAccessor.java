package com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The editor's one HTTP client, shared by its network calls.
 */
public final class HttpAccessor {
    private static OkHttpClient client;

    private HttpAccessor() {
    }

    public static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
