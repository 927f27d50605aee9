/*
 * A single eagerly made instance serves the whole UI. getContext reads the library application's
 * static context, and the drafts folder is rebuilt from it on every call. getDraftList parses each
 * sub-folder's draft.json into a DraftInfo, fills in its id and size from the folder and sorts the
 * list. deleteDrafts removes whole draft folders recursively. setMediaExportCallBack just keeps
 * the callback in a field.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.content.Context;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.core.IoUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.huawei.hms.videoeditor.ui.api.MediaExportCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtil;

/**
 * The editor UI's application context, its export callback and its drafts. A draft is a saved
 * project: the folder filesDir/drafts/<projectId> holding draft.json (name, times, duration,
 * cover) and the project's files.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private MediaExportCallBack mediaExportCallBack;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return HVEEditorLibraryApplication.getContext();
    }

    public void setMediaExportCallBack(MediaExportCallBack callback) {
        this.mediaExportCallBack = callback;
    }

    /**
     * Every draft with a readable draft.json, newest update first.
     */
    public List<DraftInfo> getDraftList() {
        List<DraftInfo> drafts = new ArrayList<>();
        // Only sub-folders are read; listFiles returns null when the drafts folder is missing or
        // unreadable, which the loop treats as no drafts.
        File[] dirs = draftsDir().listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            File json = new File(dir, "draft.json");
            DraftInfo draft = null;
            // A draft.json that makes the parser throw a runtime exception is logged and skipped,
            // so one bad draft does not hide the rest; a folder without draft.json is skipped
            // silently.
            try {
                draft = json.isFile() ? new JsonUtil().fromJson(IoUtil.readFile(json), DraftInfo.class) : null;
            } catch (RuntimeException e) {
                SmartLog.e("AppContextHolder", "bad draft " + dir.getName() + ": " + e.getMessage());
            }
            if (draft != null) {
                // The id and size come from the folder and replace whatever the JSON held.
                draft.setDraftId(dir.getName());
                draft.setDraftSize(size(dir));
                drafts.add(draft);
            }
        }
        // b is compared against a, giving descending order: a draft updated at 200 comes before
        // one updated at 100.
        drafts.sort((a, b) -> Long.compare(b.getDraftUpdateTime(), a.getDraftUpdateTime()));
        return drafts;
    }

    /**
     * Deletes the drafts with these ids; returns how many were deleted.
     */
    public int deleteDrafts(List<String> ids) {
        int deleted = 0;
        for (String id : ids) {
            File dir = new File(draftsDir(), id);
            // The parent check rejects ids such as "../x" or "a/b", whose parent is not the drafts
            // folder; an id with no matching folder is skipped and not counted.
            if (dir.getParentFile().equals(draftsDir()) && dir.isDirectory() && delete(dir)) {
                deleted++;
            }
        }
        return deleted;
    }

    private File draftsDir() {
        return new File(getContext().getFilesDir(), "drafts");
    }

    /**
     * Byte total: a plain file's length, or the sum over a folder's children taken recursively; an
     * empty folder gives 0.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a non-empty folder; their results are
     * ignored, so any child left behind makes the final delete, and so the count, fail.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
