package listener;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.hms.network.embedded.g9_2;
import com.huawei.hms.network.embedded.t8_2;
import com.huawei.hms.videoeditor.ai.HVEAIFaceSmile;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEAITimeLapse;
import com.huawei.hms.videoeditor.ai.p.D;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.common.view.SpeedBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.AudioSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorCutoutFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorPickerFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransparencyPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VolumePanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.BlendAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.PicInPicMixFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.adapter.PicturePickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yx.luping.ui.fragments.TabFragmentMoreTools;

import androidx.activity.result.ActivityResultCallback;

import app.ai.VideoEditorManager;
import app.tools.actions.HandleSmilePicAction;
import app.tools.actions.OutLimitReference2;
import app.tools.actions.PicPathHandler;
import app.tools.actions.ProgressBarUpdater;
import tasks.TaskListener;
import utils.Constants;
import utils.FileProviderUtil;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

// Shared callback object; the type selects which target the call is forwarded to
public final class DispatchListener implements g9_2.b_2, TaskListener, HVETimeLine.a_2,
        com.huawei.hms.videoeditor.ui.common.view.dialog.d_2.a_2, AnimationBar.b_2, FilterSeekBar.a_2, SpeedBar.a_2,
        MySeekBar.a_2, com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.b_2,
        com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.c, BlendAdapter.b_2, MySeekBar.c, MainHorizontalScrollView.c,
        com.huawei.hms.videoeditor.ui.common.view.dialog.c.a_2, PicturePickAdapter.a_2, ActivityResultCallback<Uri>,
        EventListener.Factory {
    /**
     * Chooses the branch in methods with more than one target. Any value no case matches falls to
     * the default branch.
     */
    public final int type;
    /**
     * Its runtime class must be the one the chosen branch casts to; otherwise the call throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void a() {
        switch (this.type) {
            case 3:
                HuaweiVideoEditor.b((Handler) this.target);
                return;
            case 13:
                com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.k_2.b((com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.k_2) this.target);
                return;
            default:
                EditPreviewFragment.y((EditPreviewFragment) this.target);
                return;
        }
    }

    @Override
    public final void a(boolean z) {
        switch (this.type) {
            case 5:
                AnimationPanelFragment.o((AnimationPanelFragment) this.target, z);
                return;
            case 15:
                EditTextStyleFragment.ViewPagerAdapter.ColorHolder.b((EditTextStyleFragment.ViewPagerAdapter.ColorHolder) this.target, z);
                return;
            case 16:
                EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder.b((EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder) this.target, z);
                return;
            case 17:
                EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder.b((EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder) this.target, z);
                return;
            default:
                EditTextStyleFragment.ViewPagerAdapter.TextStyleHolder.a((EditTextStyleFragment.ViewPagerAdapter.TextStyleHolder) this.target, z);
                return;
        }
    }

    @Override
    public final void a(int i) {
        switch (this.type) {
            case 6:
                FilterPanelFragment.o((FilterPanelFragment) this.target, i);
                return;
            case 7:
                AudioSpeedFragment.c((AudioSpeedFragment) this.target, i);
                return;
            case 8:
                ColorCutoutFragment.c((ColorCutoutFragment) this.target, i);
                return;
            case 10:
                GraffitiFragment.c((GraffitiFragment) this.target, i);
                return;
            case 11:
                TransparencyPanelFragment.o((TransparencyPanelFragment) this.target, i);
                return;
            case 12:
                VolumePanelFragment.c((VolumePanelFragment) this.target, i);
                return;
            default:
                PicInPicMixFragment.o((PicInPicMixFragment) this.target, i);
                return;
        }
    }

    @Override
    public final void a(int i, RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2, float f) {
        // Methods with a single target ignore type and only cast target.
        ColorPickerFragment.b((ColorPickerFragment) this.target, i, layoutParams, layoutParams2, f);
    }

    @Override
    public final void onFailure(Exception exc) {
        D.a((HVEAIProcessCallback) this.target, exc);
    }

    @Override
    public final void onCancel() {
        // Type 4 goes to VideoClipsActivity; every other type goes to MediaPickActivity.
        switch (this.type) {
            case 4:
                VideoClipsActivity.r((VideoClipsActivity) this.target);
                return;
            default:
                MediaPickActivity.n((MediaPickActivity) this.target);
                return;
        }
    }

    @Override
    public final void b(int i) {
        PicturePickActivity.g((PicturePickActivity) this.target, i);
    }

    @Override
    public final g9_2 create(t8_2 call) {
        // Each create overload needs a target of its own parameter type: g9_2 here, EventListener
        // below.
        return g9_2.a((g9_2) this.target, call);
    }

    @Override
    public final EventListener create(Call call) {
        return Util.b((EventListener) this.target, call);
    }

    public DispatchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        TabFragmentMoreTools tabFragmentMoreTools = (TabFragmentMoreTools) this.target;
        Uri uri = (Uri) obj;
        int moreToolsFlag = TabFragmentMoreTools.initFlag;
        if (uri != null) {
            String path = FileProviderUtil.getFilePath(tabFragmentMoreTools.requireActivity(), uri);
            // Logged before the path check, so the event is counted even when no path is found.
            MobclickAgent.onEvent(tabFragmentMoreTools.requireActivity(), "E_FUN_SMILE");
            if (!TextUtils.isEmpty(path)) {
                int constantsFlag = Constants.initFlag;
                HVEAITimeLapse timeLapse = VideoEditorManager.timeLapse;
                VideoEditorManager.initApiKey(tabFragmentMoreTools.requireContext());
                ProgressBar progressBar = tabFragmentMoreTools.showProgress(4);
                // A new HVEAIFaceSmile is created on every pick, while colorTask is created once
                // and kept.
                VideoEditorManager.faceSmile = new HVEAIFaceSmile();
                if (VideoEditorManager.colorTask == null) {
                    VideoEditorManager.colorTask = new VideoEditorManager.AiTask(VideoEditorManager.AiEffectType.AI_SMILE);
                }
                VideoEditorManager.AiTask aiTask = VideoEditorManager.colorTask;
                if (aiTask != null) {
                    // The listeners are replaced on every call, so they point at the current
                    // fragment and at a fresh progress bar.
                    aiTask.successListener = new PicPathHandler(tabFragmentMoreTools);
                }
                VideoEditorManager.AiTask aiTask2 = VideoEditorManager.colorTask;
                if (aiTask2 != null) {
                    aiTask2.progressListener = new ProgressBarUpdater(progressBar);
                }
                VideoEditorManager.AiTask aiTask3 = VideoEditorManager.colorTask;
                if (aiTask3 != null) {
                    aiTask3.fallbackErrorListener = new OutLimitReference2(tabFragmentMoreTools);
                }
                VideoEditorManager.AiTask aiTask4 = VideoEditorManager.colorTask;
                if (aiTask4 != null) {
                    aiTask4.errorListener = new HandleSmilePicAction(tabFragmentMoreTools);
                }
                if (VideoEditorManager.faceSmile != null && !TextUtils.isEmpty(path)) {
                    VideoEditorManager.AiTask aiTask5 = VideoEditorManager.colorTask;
                    if (aiTask5 != null) {
                        HVEAIFaceSmile hveaiFaceSmile = VideoEditorManager.faceSmile;
                        if (hveaiFaceSmile != null) {
                            // Processing starts only after all four listeners are set; its result
                            // comes back through the task's processCallback.
                            hveaiFaceSmile.process(path, aiTask5.processCallback);
                        }
                    }
                }
            }
        }
    }
}
