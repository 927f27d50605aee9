/*
 * A mutable record the download flow fills in and reads back as one material downloads: where in
 * the list it sits, how far it has got, which content it fetches and where the files go. It has no
 * logic, and every getter returns what the matching setter stored. getCutContent and getContent,
 * like setCutContent and setContent, read and write the same field, so either pair sees the
 * other's value.
 */
package com.huawei.hms.videoeditor.ui.common.bean;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * One material download as the panels follow it: the list places it was started from, its progress,
 * the content it fetches (under both names the callers use), the paths of its archive and of the
 * unpacked material, and where the list shows it.
 */
public class MaterialsDownloadState {
    /**
     * Starts at -1, a value no list position takes, so a reader can tell that no earlier position
     * was set; the other ints start at 0.
     */
    private int previousPosition = -1;
    private int position;
    /**
     * dataPosition and position are stored apart, so one can differ from the other, and nothing
     * here keeps them in step.
     */
    private int dataPosition;
    private int progress;
    private String contentId;
    private MaterialsCutContent cutContent;
    private String downloadPath;
    private String localPath;
    private int state;

    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public MaterialsCutContent getCutContent() {
        return cutContent;
    }

    public void setCutContent(MaterialsCutContent cutContent) {
        this.cutContent = cutContent;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public MaterialsCutContent getContent() {
        return cutContent;
    }

    public void setContent(MaterialsCutContent content) {
        this.cutContent = content;
    }

    // Where the list shows it (page of a paged list, type of list) and its status
    private int pageIndex;
    private int type;
    /**
     * status is a field of its own, apart from state; setting one leaves the other untouched.
     */
    private int status;

    public int getPageIndex() { return pageIndex; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    /** 2 done, 3 failed, 4 downloading. */
    public int getState() {
        return state;
    }

    /**
     * state starts at 0, which is none of the values in the getter's comment, until this setter
     * runs.
     */
    public void setState(int state) {
        this.state = state;
    }

    // The list place the download was asked for (the animation panels: the tapped cell)
    private int viewType;

    public int getViewType() { return viewType; }

    public void setViewType(int viewType) { this.viewType = viewType; }
}
