/*
 * Response holding a download URL, an encryption key and an integer paging flag, with plain
 * getters and setters.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class MaterialsDownLoadUrlResp {
    public static final int HAS_NEXT_PAGE = 1;
    public static final int NULL_NEXT_PAGE = 0;

    private int hasNextPage;

    private String downloadUrl;

    private String encryptionKey;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * True only for a flag of exactly 1. The default 0 and every other value read as no next page.
     */
    public boolean getHasNextPage() {
        return hasNextPage == HAS_NEXT_PAGE;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public String toString() {
        // The text lists the URL and the paging flag but leaves out encryptionKey.
        return "MaterialsDownLoadUrlResp{" + "downloadUrl='" + downloadUrl + '\'' + ", hasNextPage=" + hasNextPage + '}';
    }
}
