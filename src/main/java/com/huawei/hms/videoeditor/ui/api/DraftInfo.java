/*
 * Plain data holder for one saved draft, with a getter and setter for each of its seven fields.
 * MediaApplication.getDraftList returns these through AppContextHolder.
 */
package com.huawei.hms.videoeditor.ui.api;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

/**
 * There is no constructor logic or validation. Fields stay null or zero until their setters run,
 * and each getter returns whatever was last set.
 */
@KeepOriginal
public class DraftInfo {
    private String draftCoverPath;

    private long draftCreateTime;

    private long draftDuration;

    private String draftId;

    private String draftName;

    private long draftSize;

    private long draftUpdateTime;

    public String getDraftCoverPath() {
        return draftCoverPath;
    }

    public long getDraftCreateTime() {
        return draftCreateTime;
    }

    public long getDraftDuration() {
        return draftDuration;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getDraftName() {
        return draftName;
    }

    public long getDraftSize() {
        return draftSize;
    }

    public long getDraftUpdateTime() {
        return draftUpdateTime;
    }

    public void setDraftCoverPath(String draftCoverPath) {
        this.draftCoverPath = draftCoverPath;
    }

    public void setDraftCreateTime(long draftCreateTime) {
        this.draftCreateTime = draftCreateTime;
    }

    public void setDraftDuration(long draftDuration) {
        this.draftDuration = draftDuration;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    public void setDraftSize(long draftSize) {
        this.draftSize = draftSize;
    }

    public void setDraftUpdateTime(long draftUpdateTime) {
        this.draftUpdateTime = draftUpdateTime;
    }
}
