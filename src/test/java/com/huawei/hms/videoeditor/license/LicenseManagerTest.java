/*
 * Drives the licence manager against a MockWebServer that plays the licence cloud. The tests check
 * when a stored local licence is enough and when it is dropped and the cloud is asked. They also
 * check how cloud return codes map to public results, and that a badly signed licence is refused.
 * Request counts show whether the cloud was contacted.
 */
package com.huawei.hms.videoeditor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import json.JsonUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
    private static final String ID = "licence-1";
    private static final long DAY = 24 * 3600 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer cloud = new MockWebServer();
    private LicenseManager manager;

    @Before
    public void setUp() throws Exception {
        cloud.start();
        // Replacing the singleton gives each test an uninitialised manager, and the next line
        // checks that it reports NOT_INIT.
        LicenseManager.Holder.instance = new LicenseManager();
        manager = LicenseManager.getInstance();
        assertEquals(LicenseManager.NOT_INIT, manager.checkIsAuthorized("VideoEdit", "BASE"));
        // Sends every cloud call to the mock server's port.
        LicenseAgcSetting setting = new LicenseAgcSetting.Factory()
            .setServiceUrls(Collections.singletonList("http://localhost:" + cloud.getPort())).create();
        manager.init(context, setting, "VideoEdit", ID);
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /** Writes the local licence file as LicenseManager keeps it: ResponseData JSON under AES-GCM. */
    private void writeLocalLicence(String id, long expiry, String content) {
        Map<String, String> data = new HashMap<>();
        data.put("licenseId", id);
        // Only the day is kept, so an expiry of now is written as today's date.
        data.put("expiryDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiry)));
        data.put("licenseContent", content);
        LicenseCipherStore store = new LicenseCipherStore(context, "VideoEdit", true);
        // Encrypts the JSON with the store's encryption of the licence id as the key and the
        // store's IV; writeLicense must report success.
        String file = AesGcm.encrypt(new JsonUtil().toJson(data), store.encrypt(id), store.getIv());
        assertTrue(new FileManager(context, "VideoEdit").writeLicense(file));
    }

    private File licenceFile() {
        return new File(context.getFilesDir(), "HuaweiLic/VideoEdit/license");
    }

    @Test
    public void validLocalLicenceAuthorisesWithoutCloud() {
        writeLocalLicence(ID, System.currentTimeMillis() + 30 * DAY, "Version=1\nRestrictedFunctions=AI,CUT");
        // No reply is enqueued, so success with zero requests shows that the local file alone
        // authorised BASE.
        assertEquals(LicenseManager.SUCCESS, manager.checkIsAuthorized("VideoEdit", "BASE"));
        assertEquals(0, cloud.getRequestCount());
    }

    @Test
    public void restrictedExpiredOrForeignLicenceIsDroppedAndCloudAsked() {
        long now = System.currentTimeMillis();
        // The cases are: AI asked of a licence that restricts it; expiry today; expired long ago;
        // and a licence written for another id.
        String[][] cases = {{ID, String.valueOf(now + 30 * DAY), "AI"}, {ID, String.valueOf(now), "BASE"},
            {ID, String.valueOf(now - 400 * DAY), "BASE"}, {"other", String.valueOf(now + 30 * DAY), "BASE"}};
        for (int i = 0; i < cases.length; i++) {
            writeLocalLicence(cases[i][0], Long.parseLong(cases[i][1]), "RestrictedFunctions=AI,CUT");
            // Each round needs its own queued reply, and 4043 is expected to come back as
            // NOT_BUY_QUOTA.
            cloud.enqueue(new MockResponse().setBody("{\"retCode\":\"4043\",\"retMsg\":\"not bought\"}"));
            assertEquals(LicenseManager.NOT_BUY_QUOTA, manager.checkIsAuthorized("VideoEdit", cases[i][2]));
            // The count rising by one per case shows every case reached the cloud; the file check
            // shows the local licence was deleted.
            assertEquals(i + 1, cloud.getRequestCount());
            assertTrue(!licenceFile().exists());
        }
    }

    @Test
    public void cloudCodesMapToPublicCodes() throws Exception {
        cloud.enqueue(new MockResponse().setBody("{\"retCode\":\"4033\"}"));
        assertEquals(LicenseManager.DAY_REQUEST_OVER_LIMIT, manager.checkIsAuthorized("VideoEdit", "BASE"));
        cloud.enqueue(new MockResponse().setBody("{\"retCode\":\"4023\"}"));
        assertEquals(LicenseManager.QUOTA_EXPIRED, manager.checkIsAuthorized("VideoEdit", "BASE"));
        // An HTTP 500 reply maps to UNKNOWN_ERROR.
        cloud.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(LicenseManager.UNKNOWN_ERROR, manager.checkIsAuthorized("VideoEdit", "BASE"));
        // takeRequest returns the first recorded request, whose JSON body must carry the feature
        // name.
        assertEquals("VideoEdit", new JsonUtil().fromJson(cloud.takeRequest().getBody().readUtf8(), Map.class).get("feature"));
    }

    @Test
    public void licenceWithoutValidSignatureIsRefusedAndNotSaved() {
        // A success code with a signature that does not verify: the manager must answer AUTH_ERROR
        // and write no licence to disk.
        cloud.enqueue(new MockResponse().setBody("{\"retCode\":\"0\",\"data\":{\"licenseId\":\"" + ID
            + "\",\"expiryDate\":\"2999-01-01\",\"licenseContent\":\"Version=1\",\"sign\":\"AAAA\"}}"));
        assertEquals(LicenseManager.AUTH_ERROR, manager.checkIsAuthorized("VideoEdit", "BASE"));
        assertTrue(!licenceFile().exists());
    }
}
