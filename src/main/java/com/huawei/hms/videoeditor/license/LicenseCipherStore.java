/*
 * Keeps a per-identity work key in SharedPreferences, wrapped by a root key that deriveKey builds
 * from two random stored values, a digest of the device ANDROID_ID and a stored salt. The first
 * encrypt call derives a 256-bit key from its argument with PBKDF2, encrypts it under the root key
 * with a random IV, stores both, and returns the plain key. Later calls decrypt and return the
 * stored key. getIv keeps its own random 16-byte value, and every stored byte array is kept as
 * Arrays.toString text that parseBytes reads back.
 */
package com.huawei.hms.videoeditor.license;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cipher.CipherUtil;

import com.huawei.hms.videoeditor.sdk.core.SharedPreferenceUtil;

import java.util.Arrays;

import pbkdf.PbkdfUtil;
import rootkey.RandomUtil;
import rootkey.RootKeyUtil;

public class LicenseCipherStore {
    private static final String KEY_1ST_A = "A";

    private static final String KEY_1ST_B = "B";

    private static final String KEY_SALT_C = "C";

    private static final String KEY_2ND_D = "D";

    private static final String KEY_2ND_E = "E";

    private static final String KEY_3RD_F = "F";

    private static final int SALT_BYTE_LEN = 16;

    private static final int ROOT_KEY_VALUE_BYTE_LEN = 16;

    private static final int DERIVED_KEY_LEN = 32;

    private static final int WORK_KEY_BITS_LEN = 256;

    private SharedPreferenceUtil workKeyStore;

    private SharedPreferenceUtil workIvStore;

    private SharedPreferenceUtil rootKey1Store;

    private SharedPreferenceUtil rootKey2Store;

    private SharedPreferenceUtil rootKey3Store;

    private SharedPreferenceUtil rootIvStore;

    private Context context;

    /**
     * Construct
     *
     * @param context context
     * @param identity identity
     * @param isLicense whether the license store names are used
     */
    public LicenseCipherStore(Context context, String identity, boolean isLicense) {
        this.context = context;
        // Each store name joins a prefix chosen by isLicense with identity, so different
        // identities use separate preference files and never share keys.
        workKeyStore = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.work_key_config" : "com.huawei.hms.work_key_config") + "_" + identity);
        workIvStore = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.work_iv_config" : "com.huawei.hms.work_iv_config") + "_" + identity);
        rootKey1Store = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.root_key_1st_config" : "com.huawei.hms.root_key_1st_config") + "_"
                + identity);
        rootKey2Store = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.root_key_2nd_config" : "com.huawei.hms.root_key_2nd_config") + "_"
                + identity);
        rootKey3Store = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.root_key_3rd_config" : "com.huawei.hms.root_key_3rd_config") + "_"
                + identity);
        rootIvStore = new SharedPreferenceUtil(context,
            (isLicense ? "com.huawei.hms.license.root_iv_config" : "com.huawei.hms.root_iv_config") + "_" + identity);
    }

    /**
     * get root keys in local storage to generate a real key to encrypt license ID
     */
    private byte[] deriveKey() {
        // Both root values are created once and persisted, so the derived key stays the same
        // across calls until clear() empties these stores. A changed ANDROID_ID gives a different
        // root key than the one the stored work key was encrypted with.
        String valueD = getOrCreateValue(rootKey1Store, KEY_2ND_D);
        String valueE = getOrCreateValue(rootKey2Store, KEY_2ND_E);
        String sn = CipherUtil.digest(Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID));
        String saltStr = rootKey3Store.getString(KEY_3RD_F, "");
        byte[] salt;
        if (saltStr.isEmpty()) {
            salt = RandomUtil.generateBytes(SALT_BYTE_LEN);
            rootKey3Store.putString(KEY_3RD_F, Arrays.toString(salt));
        } else {
            salt = parseBytes(saltStr);
        }
        // Only the last argument differs, chosen by whether the device runs API level 26 (O) or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return RootKeyUtil.deriveRootKey(valueD, valueE, sn, salt, DERIVED_KEY_LEN, true);
        } else {
            return RootKeyUtil.deriveRootKey(valueD, valueE, sn, salt, DERIVED_KEY_LEN, false);
        }
    }

    /**
     * Returns the stored value for key, or generates and persists a random string of
     * ROOT_KEY_VALUE_BYTE_LEN when the entry is empty or missing.
     */
    private String getOrCreateValue(SharedPreferenceUtil store, String key) {
        String value = store.getString(key, "");
        if (value.isEmpty()) {
            value = RandomUtil.generateString(ROOT_KEY_VALUE_BYTE_LEN);
            store.putString(key, value);
        }
        return value;
    }

    /**
     * encrypt data
     *
     * @param data password the work key is derived from
     * @return the work key
     */
    public byte[] encrypt(String data) {
        String workKeyStr = workKeyStore.getString(KEY_1ST_A, "");
        String workIvStr = workIvStore.getString(KEY_1ST_B, "");

        // A missing key or a missing IV alone regenerates both, overwriting whichever one was
        // present.
        if (workKeyStr.isEmpty() || workIvStr.isEmpty()) {
            // first encryption of license id
            byte[] salt = RandomUtil.generateBytes(SALT_BYTE_LEN);
            char[] pwd = data.toCharArray();
            byte[] workKey;
            // API level 26 and later use the SHA-256 variant; older devices call pbkdf2 with its
            // flag set to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                workKey = PbkdfUtil.pbkdf2Sha256(pwd, salt, WORK_KEY_BITS_LEN);
            } else {
                workKey = PbkdfUtil.pbkdf2(pwd, salt, WORK_KEY_BITS_LEN, false);
            }
            // A null result becomes an empty array so encryption and storage still run.
            if (workKey == null) {
                workKey = new byte[0];
            }
            byte[] workIv = RandomUtil.generateBytes(SALT_BYTE_LEN);
            byte[] realKey = deriveKey();
            byte[] encryptedKey = CipherUtil.encrypt(workKey, realKey, workIv);
            // Stored as Arrays.toString text, for example "[12, -3, 7]", which parseBytes turns
            // back into bytes.
            workKeyStore.putString(KEY_1ST_A, Arrays.toString(encryptedKey));
            workIvStore.putString(KEY_1ST_B, Arrays.toString(workIv));
            return workKey;
        } else {
            // decrypt and get the original key
            byte[] realKey = deriveKey();
            byte[] workKey = parseBytes(workKeyStr);
            byte[] salt = parseBytes(workIvStr);
            return CipherUtil.decrypt(workKey, realKey, salt);
        }
    }

    /**
     * the iv is used for encrypting and decrypting license ID
     */
    public byte[] getIv() {
        String saltStr = rootIvStore.getString(KEY_SALT_C, "");

        if (saltStr.isEmpty()) {
            byte[] salt = RandomUtil.generateBytes(16);
            rootIvStore.putString(KEY_SALT_C, Arrays.toString(salt));
            return salt;
        } else {
            return parseBytes(saltStr);
        }
    }

    /**
     * clear the stored work key and root keys
     */
    public void clear() {
        // workIvStore and rootIvStore are not cleared, so getIv keeps its value, while the next
        // encrypt call finds no work key and generates a new key and IV.
        workKeyStore.clear();
        rootKey1Store.clear();
        rootKey2Store.clear();
        rootKey3Store.clear();
    }

    /**
     * Reverses Arrays.toString: "[1, -2, 3]" loses its brackets, splits on ", " into three tokens
     * and becomes {1, -2, 3}. Input "[]" leaves one empty token, which Byte.parseByte rejects with
     * NumberFormatException.
     */
    private byte[] parseBytes(String bytesStr) {
        String[] bStrArr = bytesStr.substring(1, bytesStr.length() - 1).split(", ");
        byte[] res = new byte[bStrArr.length];
        for (int i = 0; i < bStrArr.length; i++) {
            res[i] = Byte.parseByte(bStrArr[i]);
        }
        return res;
    }
}
