/*
 * Fetches a license from the cloud service by posting a JSON request to each configured base URL
 * in turn on a background thread. requestLicenseInfo builds the request body, starts a
 * CloudRequestTask and then blocks the calling thread on that task's latch for up to five seconds.
 * The task stores the first successful response body in its result field and counts the latch down
 * on every exit path. The caller gets that body, or an empty string on timeout, on interruption,
 * or when no URL answered with HTTP 200.
 */
package com.huawei.hms.videoeditor.license;

import android.content.Context;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.HttpAccessor;
import com.huawei.hms.videoeditor.license.bean.RequestBean;
import com.huawei.hms.videoeditor.sdk.core.IoUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import json.JsonUtil;

/**
 * cloud manager for get the license
 *
 */
public class CloudManager {
    private Context context;

    public CloudManager(Context context) {
        this.context = context;
    }

    /**
     * get the license from cloud
     *
     * @param setting        setting
     * @param sdkVersion       sdkVersion
     * @param licenseId licenseId
     * @return the license response string
     */
    public String requestLicenseInfo(LicenseAgcSetting setting, String sdkVersion, String licenseId) {
        RequestBean requestBean = new RequestBean();
        requestBean.setLicenseId(licenseId);
        // The sdkVersion argument goes into the request's feature field, while licenseId is sent
        // as its own field.
        requestBean.setFeature(sdkVersion);
        String requestBody = new JsonUtil().toJson(requestBean);
        SmartLog.d(TAG, "requestBody: " + requestBody);
        CloudRequestTask cloudRequestTask = new CloudRequestTask(context, setting, requestBody);

        Thread thread = new Thread(cloudRequestTask);

        thread.start();
        // Blocks for up to five seconds. The worker thread is not stopped on timeout, so a slow
        // request can still finish afterwards with nobody reading its result.
        return cloudRequestTask.getResult();
    }

    private static final String TAG = "CloudManager";

    /**
     * LicenseInfo Request Schema
     */
    private static final String LICENSE_INFO_REQUEST_SCHEMA = "/v1/license/info";

    /**
     * 线程内部类，请求license值
     *
     */
    public static class CloudRequestTask implements Runnable {
        private String requestBody;

        /**
         * Starts empty so that getResult returns an empty string when no URL succeeds. The
         * countDown that happens before await returns makes the value written in run visible to
         * the waiting thread.
         */
        private String result = "";

        private Context context;

        private LicenseAgcSetting setting;

        /**
         * Counted down once, in run's finally block, which releases the thread waiting in
         * getResult.
         */
        private final CountDownLatch latch = new CountDownLatch(1);

        public CloudRequestTask(Context context, LicenseAgcSetting setting, String requestBody) {
            this.context = context;
            this.setting = setting;
            this.requestBody = requestBody;
        }

        /***
         * get result
         *
         * @return string
         */
        public String getResult() {
            try {
                // await returns false when five seconds pass without a countDown, and control then
                // falls through to the empty-string return below.
                if (latch.await(5000L, TimeUnit.MILLISECONDS)) {
                    return result;
                }
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "MyRunAble getResult failed");
                return "";
            }
            SmartLog.e(TAG, "MyRunAble getResult failed");
            return "";
        }

        @Override
        public void run() {
            LicenseAgcSetting siteSetting = setting;

            ResponseBody licenseResBody = null;
            // 请求bluid返回license值
            Map<String, String> httpHeaders = new HashMap<>();
            // A fresh random id is made for each run and sent as X-Request-ID.
            UUID uuid = UUID.randomUUID();
            httpHeaders.put("Content-Type", "application/json");
            httpHeaders.put("X-User-Agent", "X-User-Agent");
            httpHeaders.put("Accept", "application/json");
            httpHeaders.put("X-Request-ID", String.valueOf(uuid));
            httpHeaders.put("appId", siteSetting.getAppId());
            httpHeaders.put("HMS-APPLICATION-ID", siteSetting.getAppId());
            httpHeaders.put("X-Package-Name", siteSetting.getPackageName());
            httpHeaders.put("X-Country-Code", siteSetting.getRegion());
            httpHeaders.put("certFingerprint", siteSetting.getCertFingerprint());
            httpHeaders.put("Authorization", "Bearer " + siteSetting.getApiKey());
            httpHeaders.put("X-SDK-Version", siteSetting.getSdkVersion());

            // An empty list skips the loop, so the latch is released with result still empty.
            List<String> urls = setting.getServiceUrls();

            try {
                for (String baseUrl: urls) {
                    try {
                        final String url = baseUrl + LICENSE_INFO_REQUEST_SCHEMA;
                        final Response response = IoUtil.post(HttpAccessor.getClient(context), url, httpHeaders,
                                requestBody);
                        // A 200 response with a body ends the whole task. Any other status is
                        // logged and the next base URL is tried.
                        if (response.code() == HttpsURLConnection.HTTP_OK && response.body() != null) {
                            licenseResBody = response.body();
                            result = licenseResBody.string();
                            SmartLog.d(TAG, "result: " + result);
                            return;
                        }
                        SmartLog.e(TAG, "retCode: " + response.code() + " msg: " + response.message());
                    } catch (IOException e) {
                        SmartLog.e(TAG, "post failed: " + e.getMessage());
                        // An I/O failure on one URL, including one while reading the body, stops
                        // the loop, so later URLs are not tried.
                        return;
                    }
                }
            } finally {
                // Runs on every return path, including the early returns above, so getResult stops
                // waiting as soon as run has finished.
                latch.countDown();
            }
        }
    }
}
