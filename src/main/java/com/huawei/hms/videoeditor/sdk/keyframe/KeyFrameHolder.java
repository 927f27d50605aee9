/*
 * Keeps one asset's key frames sorted by time, asks the owner to create them and fill them from
 * its state, and on update hands the owner the key frames on either side of a time. A selected
 * index marks the key frame that removeKeyFrame drops; addKeyFrame sets it, and removal or
 * reloading clears it. Drafts are written in list order and read back then sorted, since update
 * and addKeyFrame rely on ascending times.
 */
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * The key frames of one asset in time order, and the selected one. The owner saves its state into a
 * key frame and takes back the state interpolated between two of them.
 */
public class KeyFrameHolder {
    private final HVEKeyFrameAbility owner;

    private final List<HVEKeyFrame> keyFrames = new ArrayList<>();

    /**
     * Index into keyFrames, -1 when nothing is selected.
     */
    private int selected = -1;

    public KeyFrameHolder(HVEKeyFrameAbility owner) {
        this.owner = owner;
    }

    /**
     * Saves the owner's state as a key frame at time (the asset's own time); a key frame already at
     * that time is overwritten. The new key frame becomes the selected one.
     */
    public boolean addKeyFrame(long time) {
        if (time < 0) {
            return false;
        }
        int i = 0;
        // Linear scan to the first key frame not earlier than time; with frames at 100 and 300,
        // time 200 stops at 1 for an insert, and time 300 also stops at 1 and finds the existing
        // frame.
        while (i < keyFrames.size() && keyFrames.get(i).getTimeStamp() < time) {
            i++;
        }
        HVEKeyFrame keyFrame;
        if (i < keyFrames.size() && keyFrames.get(i).getTimeStamp() == time) {
            keyFrame = keyFrames.get(i);
        } else {
            keyFrame = owner.createKeyFrame(time);
            keyFrames.add(i, keyFrame);
        }
        owner.saveToKeyFrame(keyFrame);
        selected = i;
        return true;
    }

    public boolean removeKeyFrame() {
        if (selected < 0 || selected >= keyFrames.size()) {
            return false;
        }
        keyFrames.remove(selected);
        // Reset so that a second call without a new selection returns false instead of removing
        // the frame that moved into this slot.
        selected = -1;
        return true;
    }

    public void selectKeyFrame(int index) {
        // Not range-checked here; removeKeyFrame refuses an index outside the list.
        selected = index;
    }

    public int getSelectedKeyFrame() {
        return selected;
    }

    public List<Long> getAllKeyFrameTimestamp() {
        List<Long> list = new ArrayList<>();
        for (HVEKeyFrame keyFrame : keyFrames) {
            list.add(keyFrame.getTimeStamp());
        }
        return list;
    }

    public List<HVEKeyFrame> getKeyFrames() {
        // The list itself is returned, so callers that change it also change what update and
        // convertToDraft see and must keep its time order.
        return keyFrames;
    }

    /**
     * Gives the owner its state at time: interpolated between the key frames around it, or held at
     * the nearest one outside their range. Without key frames the owner keeps its state.
     */
    public void update(long time) {
        HVEKeyFrame before = null;
        HVEKeyFrame after = null;
        for (HVEKeyFrame keyFrame : keyFrames) {
            // Because the list is in time order, before ends as the last frame at or before time
            // and after as the first later one; with frames at 0, 1000 and 2000, time 1500 gives
            // 1000 and 2000, time 3000 gives 2000 and null, time -5 gives null and 0.
            if (keyFrame.getTimeStamp() <= time) {
                before = keyFrame;
            } else if (after == null) {
                after = keyFrame;
            }
        }
        if (before != null || after != null) {
            owner.restoreFromKeyFrame(time, before, after);
        }
    }

    public List<HVEDataKeyFrame> convertToDraft() {
        List<HVEDataKeyFrame> list = new ArrayList<>();
        for (HVEKeyFrame keyFrame : keyFrames) {
            HVEDataKeyFrame data = new HVEDataKeyFrame();
            keyFrame.convertToDraft(data);
            list.add(data);
        }
        return list;
    }

    /** Replaces the key frames with the draft's; entries that fail to load are left out. */
    public void loadFromDraft(List<HVEDataKeyFrame> list) {
        keyFrames.clear();
        selected = -1;
        if (list == null) {
            return;
        }
        for (HVEDataKeyFrame data : list) {
            // The owner creates the key frame, so each draft entry loads into the subclass that
            // owner uses.
            HVEKeyFrame keyFrame = owner.createKeyFrame(data.getTimeStamp());
            if (keyFrame.loadFromDraft(data)) {
                keyFrames.add(keyFrame);
            }
        }
        // Sorted after loading because the draft's order is taken as it comes, while update and
        // addKeyFrame assume ascending times.
        keyFrames.sort((a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
    }
}
