/*
 * Decides whether a feature may be used under a license, keeping an encrypted, verified copy on
 * disk and fetching a new one when the local copy fails. A single shared instance is configured
 * through init, which maps each sdkVersion to its licenseId and creates the cloud, file and cipher
 * helpers on first use. checkIsAuthorized must come after init. It reads and decrypts the stored
 * license and checks restricted functions, license id and expiry date. On any failure it deletes
 * the file, downloads a new license, verifies its RSA signature, encrypts and saves it, then
 * checks once more.
 */
package com.huawei.hms.videoeditor.license;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.videoeditor.license.bean.ResponseBean;
import com.huawei.hms.videoeditor.license.bean.ResponseData;
import com.huawei.hms.videoeditor.sdk.error.EditorRuntimeException;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import json.JsonUtil;
import logging.LogUtil;
import rsa.RsaVerifier;

/**
 * LicenseManager for check and manage the license.
 *
 */
@KeepOriginal
public final class LicenseManager {

    private static final String TAG = "LicenseManager";

    /**
     * Success
     */
    public static final String SUCCESS = "0";

    /**
     * Unknow error
     */
    public static final String UNKNOWN_ERROR = "10101";

    /**
     * System error, check the server
     */
    public static final String SYSTEM_ERROR = "10102";

    /**
     * verify error for the license, please check the cloud
     */
    public static final String AUTH_ERROR = "10103";

    /**
     * param is wrong
     */
    public static final String PARAM_ERROR = "10104";

    /**
     * not pay the sdk
     */
    public static final String NOT_BUY_QUOTA = "10105";

    /**
     * the quotas is used up, need to charging
     */
    public static final String QUOTA_USED_UP = "10106";

    /**
     * the quota is expire
     */
    public static final String QUOTA_EXPIRED = "10107";

    /**
     * the quota asking time is over today's limit
     */
    public static final String DAY_REQUEST_OVER_LIMIT = "10108";

    /**
     * not call init()
     */
    public static final String NOT_INIT = "10901";

    /**
     * local not find the license
     */
    public static final String LOCAL_LICENSE_NOT_FOND = "10902";

    /**
     * license date expired
     */
    public static final String LICENSE_EXPIRED = "10903";

    /***
     * exceed the limited feature
     */
    public static final String LICENSE_FEATURE_LIMITED = "10904";

    private Context context;

    private FileManager fileManager;

    private LicenseCipherStore securityManager;

    private CloudManager cloudManager;

    private LicenseAgcSetting licenseAgcSetting;

    /**
     * Maps sdkVersion to licenseId. A second init with the same sdkVersion replaces the earlier
     * licenseId.
     */
    private Map<String, String> featureMap = new HashMap<>();

    @KeepOriginal
    public final static class Holder {
        /**
         * Created when Holder is first loaded, which getInstance triggers, so every caller of
         * getInstance shares this one instance.
         */
        public static LicenseManager instance = new LicenseManager();

        private Holder() {
        }
    }

    @KeepOriginal
    public static LicenseManager getInstance() {
        return LicenseManager.Holder.instance;
    }

    /**
     * verify license
     *
     * @param sdkVersion sdkVersion
     * @param feature feature
     * @return result code
     */
    @KeepOriginal
    public String checkIsAuthorized(String sdkVersion, String feature) {
        // Both helpers are set only by init, so their absence means init never ran.
        if (fileManager == null || securityManager == null) {
            SmartLog.e(TAG, "checkIsAuthorized LicenseManager not initialized");
            return NOT_INIT;
        }
        if (TextUtils.isEmpty(sdkVersion)) {
            SmartLog.e(TAG, "checkIsAuthorized param is invalid");
            return PARAM_ERROR;
        }
        // An sdkVersion that was never passed to init has no licenseId and is reported as
        // NOT_INIT.
        String licenseId = featureMap.get(sdkVersion);
        if (TextUtils.isEmpty(licenseId)) {
            SmartLog.e(TAG, "checkIsAuthorized: " + sdkVersion + " not init");
            return NOT_INIT;
        }
        String checkResult = checkLocalLicense(feature, licenseId);
        // if check local failed, try download license file from cloud
        if (SUCCESS.equals(checkResult)) {
            SmartLog.i(TAG, "checkLocalLicense success");
            return SUCCESS;
        } else {
            // Any local failure, including an expired or feature-limited license, deletes the
            // stored file and clears the cipher store before downloading. The next check therefore
            // sees only the new download.
            SmartLog.w(TAG, "checkLocalLicense failed: " + checkResult);
            // delete local file
            fileManager.deleteLicense();
            securityManager.clear();
            String downloadResult = downloadLicenseFile(sdkVersion, licenseId);
            if (!SUCCESS.equals(downloadResult)) {
                SmartLog.w(TAG, "checkIsAuthorized downloadLicenseFile failed");
                // downloadLicenseFile returns raw codes. For example "4013" becomes QUOTA_USED_UP
                // ("10106"), and its own "-1" becomes UNKNOWN_ERROR.
                return getErrorCode(downloadResult);
            }
            // The second check reads the freshly saved file. A feature that is still listed as
            // restricted in the new license returns LICENSE_FEATURE_LIMITED again.
            return checkLocalLicense(feature, licenseId);
        }
    }

    /**
     * init
     *
     * @param context context
     * @param setting setting
     * @param sdkVersion sdkVersion
     * @param licenseId licenseId
     */
    @KeepOriginal
    public void init(Context context, LicenseAgcSetting setting, String sdkVersion, String licenseId) {
        // Only context, sdkVersion and licenseId are validated here. The setting is stored as
        // given and read when a download runs.
        if (context == null || TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(licenseId)) {
            SmartLog.e(TAG, "LicenseManager init invalid param");
            throw new EditorRuntimeException("invalid param");
        }
        SmartLog.d(TAG, "init: " + sdkVersion);
        initEnvironment(context, setting, sdkVersion, licenseId);
    }

    /**
     * Translates a server retCode, or the "-1" and "2001" codes that downloadLicenseFile produces
     * itself, into this class's public codes. Unlisted values fall through to UNKNOWN_ERROR.
     */
    private String getErrorCode(String errorCode) {
        switch (errorCode) {
            case "0":
                return SUCCESS;
            case "2001":
                return AUTH_ERROR;
            case "2002":
                return PARAM_ERROR;
            case "4043":
                return NOT_BUY_QUOTA;
            case "4013":
                return QUOTA_USED_UP;
            case "4023":
                return QUOTA_EXPIRED;
            case "4033":
                return DAY_REQUEST_OVER_LIMIT;
            case "1001":
            case "2003":
            case "2004":
            case "4003":
            case "4004":
                return SYSTEM_ERROR;
            default:
                return UNKNOWN_ERROR;
        }

    }

    /**
     * context and setting are replaced on every call, but the helpers are built only once. The
     * file location and cipher store therefore stay tied to the sdkVersion of the first init, even
     * when later calls register other versions.
     */
    private void initEnvironment(Context context, LicenseAgcSetting setting, String sdkVersion, String licenseId) {
        this.context = context;
        this.licenseAgcSetting = setting;
        featureMap.put(sdkVersion, licenseId);

        if (cloudManager == null) {
            cloudManager = new CloudManager(context);
        }

        if (fileManager == null) {
            fileManager = new FileManager(context, sdkVersion);
        }

        if (securityManager == null) {
            securityManager = new LicenseCipherStore(context, sdkVersion, true);
        }
    }

    /**
     * Returns the first failing check in this order: missing license, restricted feature,
     * licenseId mismatch, expired date. If none fails it returns SUCCESS.
     */
    private String checkLocalLicense(String feature, String licenseId) {
        String result;

        // Empty when the file is absent or empty. The text is decrypted with the same
        // licenseId-derived key and IV that were used when it was saved.
        final String licenseString = readLicenseFromFile(licenseId);
        if (TextUtils.isEmpty(licenseString)) {
            SmartLog.e(TAG, "checkAuthority license not exist");
            result = LOCAL_LICENSE_NOT_FOND;
            return result;
        }

        ResponseData licenseBean = new JsonUtil()
            .fromJson(licenseString, ResponseData.class);

        String[] licenseBeanLines = licenseBean.getLicenseContent().split("\n");
        for (int i = 0; i < licenseBeanLines.length; i++) {
            if (licenseBeanLines[i] != null) {
                // Restrictions come from a line such as "RestrictedFunctions=a,b". Splitting on
                // "=" gives two parts, the second part splits into "a" and "b", and a feature
                // equal to "b" ends the check. A line with a second "=" is skipped. Items are
                // compared without trimming, so "a, b" yields " b".
                if (licenseBeanLines[i].contains("RestrictedFunctions")) {
                    String[] strs = licenseBeanLines[i].split("=");
                    if (strs.length == 2) {
                        String[] restrictedFunctions = strs[1].split(",");
                        if (restrictedFunctions.length > 0) {
                            for (int index = 0; index < restrictedFunctions.length; index++) {
                                // feature must be non-null whenever such a line exists, since
                                // equals is called on it.
                                if (feature.equals(restrictedFunctions[index])) {
                                    result = LICENSE_FEATURE_LIMITED;
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }
        // check local license is valid
        if (!verificationLicenseId(licenseBean.getLicenseId(), licenseId)) {
            // Reached when the id stored inside the license differs from the id registered for
            // this sdkVersion, or when either one is empty.
            SmartLog.e(TAG, "checkAuthority verification license id failed");
            result = AUTH_ERROR;
        } else if (!verificationDate(licenseBean.getExpiryDate())) {
            SmartLog.e(TAG, "checkAuthority the date has expired");
            result = LICENSE_EXPIRED;
        } else {
            result = SUCCESS;
        }
        return result;
    }

    /**
     * get the license file for local, and decrypt
     *
     * @param strId strId
     * @return String
     */
    private String readLicenseFromFile(String strId) {
        // An empty result from readLicense skips decryption and is reported upstream as
        // LOCAL_LICENSE_NOT_FOND.
        String licenseFile = fileManager.readLicense();
        if (TextUtils.isEmpty(licenseFile)) {
            return "";
        }
        // The AES key comes from the cipher store's encrypt of the licenseId and is paired with
        // the store's IV. Saving and reading must therefore use the same licenseId and the same
        // store.
        byte[] encryptedKey = securityManager.encrypt(strId);
        return AesGcm.decrypt(licenseFile, encryptedKey, securityManager.getIv());
    }

    /**
     * encrypt the license file and save to local
     *
     * @param strId strId
     * @param str str
     * @return boolean
     */
    private boolean saveLicenseToFile(String strId, String str) {
        byte[] encryptedKey = securityManager.encrypt(strId);
        // The AES-GCM output string is what gets written to disk, not the plain license JSON.
        String licenseFile = AesGcm.encrypt(str, encryptedKey, securityManager.getIv());
        if (!fileManager.writeLicense(licenseFile)) {
            SmartLog.e(TAG, "LicenseManager init save license file failed");
            return false;
        }
        return true;
    }

    /***
     * verifyLicenseSign
     *
     * @param dataBean dataBean
     * @return boolean
     */
    private boolean verifyLicenseSign(ResponseData dataBean) {
        String content = dataBean.getLicenseContent();

        // read the public key from the assets
        String publicKey;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // The public key is read from the app's assets file public.key, with its lines joined
            // without separators before Base64 decoding.
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("public.key"),
                StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            publicKey = builder.toString();
        } catch (IOException e) {
            SmartLog.e("FileUtil", "readAssetsFile failed");
            // A missing or unreadable key leaves publicKey empty. That sends the code to the final
            // else branch, and the method returns false.
            publicKey = "";
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    SmartLog.e("FileUtil", "readAssetsFile failed");
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    SmartLog.e("FileUtil", "readAssetsFile failed");
                }
            }
        }

        String sign = dataBean.getSign();
        boolean verified = false;
        // On API level 23 or lower no verification is attempted and the method returns false.
        // Every download on such devices therefore ends with "2001".
        if (Build.VERSION.SDK_INT <= 23) {
            LogUtil.log("RSASign", "sdk version is too low");
        } else if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(sign)) {
            RSAPublicKey key = null;
            byte[] keyBytes = null;
            try {
                keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                LogUtil.log("EncryptUtil", "base64 decode IllegalArgumentException");
            } catch (Exception e) {
                LogUtil.log("EncryptUtil", "base64 decode Exception" + e.getMessage());
            }
            if (keyBytes != null) {
                try {
                    // The decoded bytes are read as an X.509-encoded RSA public key. A failure
                    // here leaves key null.
                    key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(keyBytes));
                } catch (GeneralSecurityException e) {
                    LogUtil.log("EncryptUtil", "load Key Exception:" + e.getMessage());
                }
            }
            if (Build.VERSION.SDK_INT <= 23) {
                LogUtil.log("RSASign", "sdk version is too low");
            } else {
                try {
                    // The Base64-decoded signature is checked against the UTF-8 bytes of
                    // licenseContent. Any exception here leaves verified false.
                    verified = RsaVerifier.verify(content.getBytes("UTF-8"), Base64.decode(sign, Base64.DEFAULT),
                        key, true);
                } catch (UnsupportedEncodingException e) {
                    LogUtil.log("RSASign", "verifySign UnsupportedEncodingException: " + e.getMessage());
                } catch (Exception e) {
                    LogUtil.log("RSASign", "base64 decode Exception : " + e.getMessage());
                }
            }
        } else {
            LogUtil.log("RSASign", "content or public key or sign value is null");
        }
        return verified;
    }

    /**
     * verify license date, if not the day, return false
     *
     * @param expiryDate expiryDate
     * @return boolean
     */
    private boolean verificationDate(String expiryDate) {
        // A missing expiry date counts as expired.
        if (TextUtils.isEmpty(expiryDate)) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        now.setTime(new Date(System.currentTimeMillis()));

        Date latestDate;
        try {
            // Parsed with the pattern yyyy-MM-dd. Text that does not parse counts as expired.
            latestDate = df.parse(expiryDate);
            if (latestDate == null) {
                return false;
            }
        } catch (ParseException e) {
            SmartLog.w("DateUtil", "isTodayExpired ParseException： " + e.getMessage());
            return false;
        }
        Calendar latestTime = Calendar.getInstance();
        latestTime.setTime(latestDate);

        // The expiry must fall strictly after today in the default time zone. An expiry equal to
        // today gives day 0 and false, tomorrow gives 1 and true, and any date in a later year is
        // true whatever its day.
        if (latestTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int day = latestTime.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            return day > 0;
        } else {
            return latestTime.get(Calendar.YEAR) > now.get(Calendar.YEAR);
        }
    }

    /**
     * verify license
     *
     * @param strId     license id read from the license
     * @param licenseId licenseId
     * @return boolean
     */
    private boolean verificationLicenseId(String strId, String licenseId) {
        if (!TextUtils.isEmpty(strId) && !TextUtils.isEmpty(licenseId)) {
            return strId.equals(licenseId);
        } else {
            return false;
        }
    }

    /**
     * Returns one of four kinds of value: SUCCESS; one of the six server codes listed below,
     * unchanged; "2001" when the signature does not verify; or "-1" when the response is empty,
     * has no data or cannot be saved. checkIsAuthorized passes any non-SUCCESS value through
     * getErrorCode.
     */
    private String downloadLicenseFile(String sdkVersion, String licenseId) {
        SmartLog.i(TAG, "start downloadLicenseFile");
        // Blocks for up to five seconds while CloudManager tries the configured URLs.
        final String licenseReturnString = cloudManager.requestLicenseInfo(licenseAgcSetting, sdkVersion, licenseId);
        if (TextUtils.isEmpty(licenseReturnString)) {
            SmartLog.e("LicenseManager", "LicenseManager init download license failed");
            return "-1";
        }

        ResponseBean responseBean = new JsonUtil()
            .fromJson(licenseReturnString, ResponseBean.class);

        String returnCode = responseBean.getRetCode();

        // Only these six codes stop early. Any other retCode still goes on to read the response
        // data.
        if ("2001".equals(returnCode)
            || "2002".equals(returnCode)
            || "4043".equals(returnCode)
            || "4013".equals(returnCode)
            || "4023".equals(returnCode)
            || "4033".equals(returnCode)) {
            SmartLog.e(TAG, "retCode: " + responseBean.getRetCode());
            SmartLog.e(TAG, "retMsg: " + responseBean.getRetMsg());
            return responseBean.getRetCode();
        }

        final ResponseData responseData = responseBean.getResponseData();
        if (responseData == null) {
            SmartLog.e("LicenseManager", "get responseData failed");
            return "-1";
        }

        // The data is serialised back to JSON before the signature check. This JSON is what gets
        // encrypted and saved, and checkLocalLicense later parses it again as ResponseData.
        String licenseString = new JsonUtil().toJson(
            responseData);

        // A signature failure is reported as "2001", which getErrorCode maps to AUTH_ERROR.
        if (!verifyLicenseSign(responseData)) {
            SmartLog.e("LicenseManager", "LicenseManager init verifyLicenseSign failed");
            return "2001";
        }
        SmartLog.i(TAG, "verifyLicenseSign success");
        if (!saveLicenseToFile(licenseId, licenseString)) {
            SmartLog.e("LicenseManager", "LicenseManager init saveLicenseToFile failed");
            return "-1";
        }
        SmartLog.i(TAG, "downloadLicenseFile success");
        return SUCCESS;
    }
}
