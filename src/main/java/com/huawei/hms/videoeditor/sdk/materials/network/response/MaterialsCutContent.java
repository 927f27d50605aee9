/*
 * Catalogue entry that MaterialsDownloadResourceEvent.of reads and MaterialsLocalDataManager
 * stores as JSON. KeepOriginal keeps its field names, which Gson uses as JSON keys, so renaming a
 * field changes the stored form and leaves earlier stored entries without that value.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.response;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * One material of the cloud catalogue, with where it was downloaded to on this device.
 */
@KeepOriginal
public class MaterialsCutContent {
    /**
     * Key under which MaterialsLocalDataManager stores the entry, and the folder and archive name
     * of a download; an entry with a null id is not stored.
     */
    private String contentId;
    private String contentName;
    private String categoryId;
    private String categoryName;
    /**
     * Becomes the download's contentType, the middle part of files/materials/<type>/<id>.
     */
    private int type;
    private String thumbImageUrl;
    private String previewImageUrl;
    /**
     * Fetched directly by downloadResource once copied into the event's url.
     */
    private String downloadUrl;
    private String encryptionKey;
    /**
     * Hex SHA-256 of the archive, compared ignoring case; null or empty turns the check off.
     */
    private String checksum;
    private long duration;
    private String minSDKVer;
    private String localPath;
    private String localZipPath;
    private int localDrawableId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMinSDKVer() {
        return minSDKVer;
    }

    public void setMinSDKVer(String minSDKVer) {
        this.minSDKVer = minSDKVer;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }
}
