/*
 * Holder that pairs a material content with its current list position and the position held before
 * it, for MaterialsListener.onLoadUrl. toString prints all three fields for logging.
 */
package com.huawei.hms.videoeditor.ui.materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

public class LoadUrlEvent {
    private MaterialsCutContent content;

    private int position;

    /**
     * The position selected before the current one. Like position, it stays 0, Java's int default,
     * until set.
     */
    private int previousPosition;

    public MaterialsCutContent getContent() {
        return content;
    }

    public void setContent(MaterialsCutContent content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreviousPosition(int previous) {
        this.previousPosition = previous;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    @Override
    public String toString() {
        return   "LoadUrlEvent{"
                +"content="
                + content
                + ", previousPosition="
                + previousPosition
                + ", "
                + "position="
                + position
                + '}';
    }
}
