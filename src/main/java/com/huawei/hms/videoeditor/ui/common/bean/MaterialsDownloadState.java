package com.huawei.hms.videoeditor.ui.common.bean;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * One material being downloaded for a list: its place in the list, its content, progress and the
 * paths of the archive and of the unpacked material.
 */
public class MaterialsDownloadState {
    private int position;
    private MaterialsCutContent content;
    private int progress;
    private String downloadPath;
    private String localPath;

    public int getPosition() { return position; }

    public void setPosition(int position) { this.position = position; }

    public MaterialsCutContent getContent() { return content; }

    public void setContent(MaterialsCutContent content) { this.content = content; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public String getDownloadPath() { return downloadPath; }

    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }

    public String getLocalPath() { return localPath; }

    public void setLocalPath(String localPath) { this.localPath = localPath; }

    // Where the list shows it (page of a paged list, type of list) and what it downloads
    private int pageIndex;
    private int type;
    private int status;
    private String contentId;

    public int getPageIndex() { return pageIndex; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public String getContentId() { return contentId; }

    public void setContentId(String contentId) { this.contentId = contentId; }
}
