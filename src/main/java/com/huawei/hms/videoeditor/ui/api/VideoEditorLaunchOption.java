/*
 * Carries the start mode and draft id that MediaApplication copies into the launch intent.
 * Instances come only from Builder, because the constructor and draft setter are private.
 */
package com.huawei.hms.videoeditor.ui.api;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

public class VideoEditorLaunchOption {
    public String draftId;
    public int startMode;

    private VideoEditorLaunchOption setDraftId(String draftId) {
        this.draftId = draftId;
        return this;
    }

    private VideoEditorLaunchOption(int startMode) {
        this.startMode = startMode;
    }

    @KeepOriginal
    public static class Builder {
        /**
         * Defaults to importing from media, so a builder without setStartMode opens the media
         * picker. MediaLauncherActivity reads the draft id only in draft mode.
         */
        private int startMode = MediaApplication.START_MODE_IMPORT_FROM_MEDIA;
        private String draftId;

        public VideoEditorLaunchOption build() {
            VideoEditorLaunchOption option = new VideoEditorLaunchOption(startMode);
            option.setDraftId(draftId);
            return option;
        }

        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        public Builder setStartMode(int startMode) {
            this.startMode = startMode;
            return this;
        }
    }
}
