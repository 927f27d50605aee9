/*
 * Process-wide singleton holding the media-picking selection. Items are added in pick order and
 * numbered by list size, and removed items get number 0. Every such change is pushed to the
 * registered listeners through updateSelectIndex. queryPictures reads the device's pictures and
 * reuses selected items by path, so their numbers survive a reload. The state is not synchronized
 * and lasts across screens until clearSelectItems.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picking session: the selected items in pick order (each numbered from 1), the item
 * being previewed, and the listeners told when an item's selection changes.
 */
public class MediaPickManager {
    private static final String TAG = "MediaPickManager";

    private static final MediaPickManager INSTANCE = new MediaPickManager();

    private final List<MediaData> selectItemList = new ArrayList<>();

    private final List<OnMediaDataChangedListener> listeners = new ArrayList<>();

    /**
     * The default limit is 50. Lowering it below the current count blocks further adds but keeps
     * the items already selected.
     */
    private int maxSelectCount = 50;

    private MediaData previewMediaData;

    public interface OnMediaDataChangedListener {
        void onMediaDataChanged(MediaData mediaData);
    }

    public static MediaPickManager getInstance() {
        return INSTANCE;
    }

    /** The selected item with this path, or null. */
    public MediaData getMediaData(String path) {
        for (MediaData data : selectItemList) {
            // This is a linear scan: items without a path never match, and a null path finds
            // nothing.
            if (data.getPath() != null && data.getPath().equals(path)) {
                return data;
            }
        }
        return null;
    }

    /** The selected item with this path, else a new, empty one. */
    public MediaData getMediaDataByPath(String path) {
        MediaData data = getMediaData(path);
        return data == null ? new MediaData() : data;
    }

    /** Appends the item with the next number; false, and nothing changes, when the list is full. */
    public boolean addSelectItem(MediaData mediaData) {
        if (selectItemList.size() >= maxSelectCount) {
            return false;
        }
        selectItemList.add(mediaData);
        // The number is the list size after adding: with two items selected, the new one becomes
        // 3.
        updateSelectIndex(mediaData, selectItemList.size());
        return true;
    }

    public void removeSelectItem(MediaData mediaData) {
        selectItemList.remove(mediaData);
        // Only the removed item changes, to 0. The remaining items keep their numbers, so callers
        // that want them renumbered must call updateSelectIndex for each one.
        updateSelectIndex(mediaData, 0);
    }

    public void updateSelectIndex(MediaData mediaData, int index) {
        mediaData.setIndex(index);
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (OnMediaDataChangedListener listener : new ArrayList<>(listeners)) {
            listener.onMediaDataChanged(mediaData);
        }
    }

    public List<MediaData> getSelectItemList() {
        // The live list is returned, so changes made through it bypass both the size limit and
        // listener notification.
        return selectItemList;
    }

    /** Unselects everything, for a new picking session. */
    public void clearSelectItems() {
        // Numbers are reset to 0, but no listener is called, so views must refresh on their own.
        for (MediaData data : selectItemList) {
            data.setIndex(0);
        }
        selectItemList.clear();
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public MediaData getPreviewMediaData() {
        return previewMediaData;
    }

    public void setPreviewMediaData(MediaData previewMediaData) {
        this.previewMediaData = previewMediaData;
    }

    public void addOnMediaDataChangedListener(OnMediaDataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnMediaDataChangedListener(OnMediaDataChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * The device's pictures, newest modified first; a selected one is reused so that it keeps its
     * number. A failed query gives an empty list.
     */
    public List<MediaData> queryPictures(Context context) {
        List<MediaData> pictures = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Reusing the selected instance keeps its number and its identity, so selection
                // checks by reference still work.
                MediaData data = getMediaData(path);
                if (data == null) {
                    data = new MediaData();
                    data.setPath(path);
                    data.setFilePath(path);
                    // The content URI is built from the row id in column 0. All columns are read
                    // by their position in the projection.
                    data.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
                    data.setSize(cursor.getLong(2));
                    data.setMimeType(cursor.getString(3));
                    data.setModifiedTime(cursor.getLong(4));
                    data.setWidth(cursor.getInt(5));
                    data.setHeight(cursor.getInt(6));
                }
                pictures.add(data);
            }
        } catch (RuntimeException e) {
            // A RuntimeException ends the scan, but the pictures read before it are still
            // returned.
            SmartLog.e(TAG, "query pictures failed: " + e.getMessage());
        }
        return pictures;
    }
}
