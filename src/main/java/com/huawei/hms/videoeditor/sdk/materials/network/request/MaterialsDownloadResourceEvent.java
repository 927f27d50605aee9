/*
 * Parameters of one downloadResource call, usually filled from a catalogue entry by of().
 * contentType and contentId name the unpack folder, url is fetched as given, and checksum is
 * compared with the archive's SHA-256.
 */
package com.huawei.hms.videoeditor.sdk.materials.network.request;

import android.content.Context;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/** Downloads one material's archive from url and unpacks it into the app's files. */
public class MaterialsDownloadResourceEvent {
    /**
     * May stay null; downloadResource then takes the application context for the files folder.
     */
    private Context context;
    private String url;
    /**
     * Also names the temporary archive materials/<contentId>.zip beside the type folders.
     */
    private String contentId;
    private String contentName;
    /**
     * Together with contentId forms files/materials/<contentType>/<contentId>; two events with the
     * same pair share one folder, and the later one finds the earlier one's files.
     */
    private int contentType;
    private String categoryId;
    private String categoryName;
    private String checksum;
    private String encryptionKey;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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

    /** SHA-256 of the archive, hex; empty skips the check. */
    public String getChecksum() {
        return checksum;
    }

    /**
     * A null checksum skips the check as well, since the comparison goes through
     * TextUtils.isEmpty.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /** The download of content (from its download address) in context. */
    public static MaterialsDownloadResourceEvent of(Context context, MaterialsCutContent content) {
        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();
        event.setContext(context);
        event.setContentType(content.getType());
        event.setUrl(content.getDownloadUrl());
        event.setContentId(content.getContentId());
        event.setContentName(content.getContentName());
        event.setCategoryName(content.getCategoryName());
        event.setCategoryId(content.getCategoryId());
        event.setChecksum(content.getChecksum());
        event.setEncryptionKey(content.getEncryptionKey());
        return event;
    }
}
