package com.huawei.hms.videoeditor.ui.common.bean;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

/**
 * One material's download: which list cell it belongs to, its progress and its state
 * (2 done, 3 failed, 4 downloading), and where it was unpacked.
 */
public class MaterialsDownloadState {
    private String contentId;
    private MaterialsCutContent content;
    private int progress;
    private int state;
    private int position;
    private int previousPosition;
    private int dataPosition;
    private String localPath;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public MaterialsCutContent getContent() {
        return content;
    }

    public void setContent(MaterialsCutContent content) {
        this.content = content;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
