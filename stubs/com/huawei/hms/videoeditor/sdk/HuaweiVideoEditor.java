// Stand-in for the video-editing engine's editor (com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor):
// keeps the project's timeline, history and draft, renders and plays nothing.
package com.huawei.hms.videoeditor.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.bean.HVERational;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.history.HistoryManager;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataKeyFrame;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HuaweiVideoEditor {
    private final Context context;
    private final String projectId;
    private final WeakReference<HuaweiVideoEditor> self = new WeakReference<>(this);
    private final HVETimeLine timeLine = new HVETimeLine(self);
    private final HistoryManager historyManager = new HistoryManager(this);
    private HVERational rational;
    private boolean playing;
    private boolean globalMute;
    private boolean fullScreen;
    private String draftName;
    private String draftCoverPath;
    private long draftCreateTime = System.currentTimeMillis();

    private HuaweiVideoEditor(Context context, String projectId) {
        this.context = context.getApplicationContext();
        this.projectId = projectId;
    }

    public static HuaweiVideoEditor create(Context context) {
        return new HuaweiVideoEditor(context, UUID.randomUUID().toString());
    }

    /** Opens the project saved under projectId, or a new empty one when it has no draft. */
    public static HuaweiVideoEditor create(Context context, String projectId) {
        HuaweiVideoEditor editor = new HuaweiVideoEditor(context, projectId);
        editor.loadProject();
        return editor;
    }

    /** Posts to the handler's thread the engine's release; nothing is held here. */
    public static void b(android.os.Handler handler) {}

    /**
     * Empty in this stub, whereas the engine's initEnvironment sets up the editor's run
     * environment before preview or export; nothing here depends on calling it.
     */
    public void initEnvironment() {}

    public String getProjectId() { return projectId; }

    public HVETimeLine getTimeLine() { return timeLine; }

    public HistoryManager getHistoryManager() { return historyManager; }

    public HVERational getRational() { return rational; }

    public void setRationalImpl(HVERational rational) { this.rational = rational; }

    public void seekTimeLine(long time) { seekTimeLine(time, null); }

    public void seekTimeLine(long time, SeekCallback callback) {
        timeLine.setCurrentTime(time);
        if (callback != null) {
            callback.onSeekFinished();
        }
    }

    /**
     * Only puts the play head at start and raises the playing flag: end is ignored and no clock
     * moves the time on. The engine instead plays the range in its preview.
     */
    public void playTimeLine(long start, long end) { timeLine.setCurrentTime(start); playing = true; }

    public void pauseTimeLine() { playing = false; }

    public boolean isPlaying() { return playing; }

    public boolean isReadyPlay() { return true; }

    public void setGlobalMuteState(boolean mute) { globalMute = mute; }

    public boolean getGlobalMuteState() { return globalMute; }

    public void setFullScreenMode(boolean fullScreen) { this.fullScreen = fullScreen; }

    public void setDraftName(String name) { draftName = name; }

    public void setCoverPath(String path) { draftCoverPath = path; }

    public static File getDraftDir(Context context, String projectId) {
        return new File(context.getFilesDir(), "drafts/" + projectId);
    }

    /** Writes drafts/<projectId>/draft.json (Gson) with the draft's header and the timeline. */
    public boolean saveProject() {
        Draft draft = new Draft();
        draft.draftName = draftName;
        draft.draftCreateTime = draftCreateTime;
        draft.draftUpdateTime = System.currentTimeMillis();
        draft.draftDuration = timeLine.getDuration();
        draft.draftCoverPath = draftCoverPath;
        draft.currentTime = timeLine.getCurrentTime();
        draft.lanes = timeLine.toDraft();
        File dir = getDraftDir(context, projectId);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (Writer writer = new FileWriter(new File(dir, "draft.json"))) {
            new Gson().toJson(draft, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void loadProject() {
        File file = new File(getDraftDir(context, projectId), "draft.json");
        if (!file.isFile()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            Draft draft = new Gson().fromJson(reader, Draft.class);
            draftName = draft.draftName;
            draftCreateTime = draft.draftCreateTime;
            draftCoverPath = draft.draftCoverPath;
            timeLine.fromDraft(draft.lanes);
            timeLine.setCurrentTime(draft.currentTime);
        } catch (IOException | RuntimeException e) {
            // an unreadable draft opens as an empty project
        }
    }

    /** The main lane's frame at the current time plus offset ms (a video clip's, read from its file). */
    public void getBitmapAtSelectedTime(long offset, com.huawei.hms.videoeditor.sdk.asset.HVECoverBitmapCallback callback) {
        long time = timeLine.getCurrentTime() + offset;
        for (com.huawei.hms.videoeditor.sdk.asset.HVEAsset asset : timeLine.getAllVideoLane().isEmpty()
                ? new ArrayList<com.huawei.hms.videoeditor.sdk.asset.HVEAsset>() : timeLine.getVideoLane(0).getAssets()) {
            if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset && asset.getStartTime() <= time && time < asset.getEndTime()) {
                ((com.huawei.hms.videoeditor.sdk.asset.HVEVideoAsset) asset).getThumbNail(320, 180, time - asset.getStartTime() + asset.getTrimIn(),
                    new com.huawei.hms.videoeditor.sdk.asset.HVEThumbnailCallback() {
                        public void onImageAvailable(android.graphics.Bitmap bitmap, long at) { callback.onBitmapAvailable(bitmap, time, asset.getUuid()); }
                        public void onImagePathAvailable(String imagePath, long at) { }
                        public void onSuccess() { }
                        public void onFail(String message, Exception e) { callback.onFail("1", message); }
                    });
                return;
            }
        }
        callback.onFail("1", "no video at " + time);
    }

    public interface SeekCallback {
        void onSeekFinished();
    }

    /** Told of the preview surface's life; the stand-in draws nothing on it. */
    public interface OnSurfaceCallback extends android.view.SurfaceHolder.Callback {
    }

    /** draft.json: the header read by the draft list, then the timeline. */
    public static class Draft {
        public String draftName;
        public long draftCreateTime;
        public long draftUpdateTime;
        public long draftDuration;
        public String draftCoverPath;
        public long currentTime;
        public List<DraftLane> lanes = new ArrayList<>();
    }

    public static class DraftLane {
        public String type;
        public boolean enabled = true;
        public List<DraftAsset> assets = new ArrayList<>();
        /** The effects of an effect lane, the transitions of a video lane. */
        public List<HVEEffect> effects = new ArrayList<>();
    }

    public static class DraftAsset {
        public String type;
        public String path;
        public long startTime;
        public long endTime;
        public long trimIn;
        public long trimOut;
        public float speed = 1f;
        public float volume = 1f;
        public List<HVEDataKeyFrame> keyFrames = new ArrayList<>();
        public String text;
        public com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle wordStyle;
        public List<HVEEffect> effects = new ArrayList<>();
    }
}
