/*
 * Only holds the SpeedItemListener interface; the private constructor keeps the class from being
 * instantiated.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.speed;

/**
 * Callbacks of the speed curve list: position is the adapter place, dataPosition the content
 * list's index of the same item.
 */
public final class SpeedItemCallbacks {
    private SpeedItemCallbacks() {
    }

    public interface SpeedItemListener {
        /** A cloud curve not downloaded yet was clicked. */
        void onItemDownloadClick(int position, int dataPosition);

        /**
         * Any other click: a local curve that is not selected, or place 0.
         */
        void onItemClick(int position, int dataPosition);

        /** The selected curve was clicked again, to apply it. */
        void onItemEdited(int position, int dataPosition);
    }
}
