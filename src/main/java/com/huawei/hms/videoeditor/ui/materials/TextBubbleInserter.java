/*
 * Puts word template assets on the timeline, either as a new asset at the playhead on a free
 * sticker lane or as a replacement for the selected word asset in its lane. After each change it
 * refreshes the panel menu, selects the new asset and passes its time range to the edit action
 * handler. A delayed message to the inner handler then asks the view model's edit state to apply
 * any pending text. release drops messages still waiting.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEStickerLane;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.LaneSizeCheckUtils;
import com.huawei.hms.videoeditor.ui.common.EditorHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Inserts and replaces word template assets on the timeline.
 */
public class TextBubbleInserter {

    /**
     * Holds the view model weakly, so a queued message does not keep it alive. Each message is
     * skipped when the view model is gone, the message carries no asset or no edit state is set.
     */
    public static class InsertHandler extends Handler {
        private WeakReference<WordTemplateViewModel> editorRef;

        public InsertHandler(WordTemplateViewModel editor) {
            this.editorRef = new WeakReference<>(editor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (editorRef != null && editorRef.get() != null) {
                WordTemplateViewModel editor = editorRef.get();
                HVEWordAsset wordAsset = (HVEWordAsset)msg.obj;
                if (wordAsset == null) {
                    return;
                }
                EditActionHandler mWordEditState = editor.getWordEditState();
                if (mWordEditState == null) {
                    return;
                }
                // TextUtils.isEmpty also covers null, so nothing is applied when no text is
                // pending.
                if (!TextUtils.isEmpty(mWordEditState.getPendingText())) {
                    mWordEditState.applyText(mWordEditState.getPendingText());
                }
            }
        }
    }

    private InsertHandler handler;

    /**
     * Default constructor
     */
    public TextBubbleInserter(WordTemplateViewModel editor, EditPanelController controller) {
        // The no-argument Handler constructor binds the handler to the looper of the thread
        // running this constructor, so messages are handled on that thread.
        handler = new InsertHandler(editor);
    }

    /**
     * Insert a word template
     * @param timeLine timeLine
     * @param editor editor
     * @param controller controller
     * @param item item
     * @param actionHandler actionHandler
     * @return HVEWordAsset
     */
    public HVEWordAsset insertWordTemplate(HVETimeLine timeLine, HuaweiVideoEditor editor,
        EditPanelController controller, MaterialsCutContent item, EditActionHandler actionHandler) {
        // Any null argument makes insertion a no-op that returns null.
        if (actionHandler == null || timeLine == null || editor == null || controller == null || item == null) {
            return null;
        }
        // New words last 3000 ms from the playhead, and the text update waits 100 ms. Example: a
        // playhead at 5000 asks for a sticker lane free from 5000 to 8000.
        final int DEFAULT_DURATION = 3000;
        final int DEFAULT_ADJUST = 100;
        long timeStamp = timeLine.getCurrentTime();

        HVEStickerLane lane = LaneSizeCheckUtils.getStickerFreeLan(editor, timeStamp,
            timeLine.getCurrentTime() + DEFAULT_DURATION);
        HVEWordAsset wordAsset =
            lane.appendWordFromTemplate(item.getLocalPath(), item.getContentId(), timeStamp, DEFAULT_DURATION);
        if (wordAsset == null) {
            return null;
        }

        Message msg = handler.obtainMessage();
        msg.obj = wordAsset;
        // The text update runs about 100 ms later through the handler, while the menu refresh,
        // selection and time-range update below run right away.
        handler.sendMessageDelayed(msg, DEFAULT_ADJUST);
        controller.refreshMenu();
        controller.selectAsset(wordAsset.getUuid());
        actionHandler.updateTimeRange(wordAsset.getStartTime(), wordAsset.getEndTime());
        return wordAsset;
    }

    /**
     * Replace a word template
     * @param editor editor
     * @param controller controller
     * @param cutContent item
     * @param actionHandler actionHandler
     */
    public void replaceWordTemplate(HuaweiVideoEditor editor, EditPanelController controller, MaterialsCutContent cutContent,
        EditActionHandler actionHandler) {
        if (actionHandler == null || editor == null || controller == null || cutContent == null) {
            return;
        }
        final int DEFAULT_ADJUST = 100;

        // Replacement needs a selected word asset; with no selection or another asset type it
        // returns without change.
        HVEAsset hveAsset = actionHandler.getSelectedAsset();
        if (hveAsset == null) {
            return;
        }
        if (!(hveAsset instanceof HVEWordAsset)) {
            return;
        }
        HVEWordAsset hveWordAsset = (HVEWordAsset)hveAsset;
        // For a normal template, the first text of the old template becomes the pending text, so
        // the delayed handler message applies it after the replacement.
        if (hveWordAsset.getWordAssetType() == HVEWordAsset.HVEWordAssetType.NORMAL_TEMPLATE) {
            List<String> list = hveWordAsset.getAllTextInTemplate();
            if (list != null && !list.isEmpty()) {
                actionHandler.setPendingText(list.get(0));
            }
        }

        HVETimeLine timeLine = EditorHolder.getInstance().getTimeLine();
        if (timeLine == null) {
            return;
        }
        // The lane is looked up by the old asset's lane index, and the replacement takes the old
        // asset's index within that lane.
        HVEStickerLane lane = timeLine.getStickerLane(hveWordAsset.getLaneIndex());
        if (lane == null) {
            return;
        }

        HVEWordAsset asset = lane.replaceWordTemplateAsset(lane, hveWordAsset.getIndex(), cutContent.getLocalPath(), cutContent.getContentId());
        if (asset == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.obj = asset;
        handler.sendMessageDelayed(msg, DEFAULT_ADJUST);
        controller.refreshMenu();
        controller.selectAsset(asset.getUuid());
        actionHandler.updateTimeRange(asset.getStartTime(), asset.getEndTime());
    }

    /**
     * Close panel
     * @param controller controller
     */
    public void closeMenu(EditPanelController controller) {
        if (controller == null) {
            return;
        }
        controller.closePanel();
    }

    /**
     * Release and clean up a handler message
     */
    public void release() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so no queued text update
            // runs after release.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
