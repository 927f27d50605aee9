/*
 * Forwards callbacks from editor sliders, seek bars, pickers, dialogs, an AI task and an HTTP
 * client to the object that handles them. Each instance keeps an integer type and an untyped
 * target, both fixed in the constructor. Each callback method either switches on type or ignores
 * it, then casts target to the class that branch expects, so a type paired with the wrong target
 * fails with a ClassCastException on its first callback. Only onActivityResult does more than
 * forward: for a picked image it wires the shared AI smile task in VideoEditorManager to the tools
 * tab and starts processing.
 */
package listener;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.huawei.hms.videoeditor.ai.HVEAIFaceSmile;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.AudioSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorCutoutFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorPickerFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransparencyPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VolumePanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiView;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.BlendAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.PicInPicMixFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.FilterSeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment;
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
import utils.FileProviderUtil;

import okhttp3.Call;
import okhttp3.EventListener;

// Shared callback object; the type selects which target the call is forwarded to. The engine's
// timeline callback, the graffiti view's and the editor dialogs' cancel listener have no interface
// here: onProgressEnd and onCancel serve them when called directly.
public final class DispatchListener implements TaskListener, FilterSeekBar.OnProgressChangedListener,
        MySeekBar.OnSeekListener, AnimationBar.OnSliderChangedListener, ColorPickerView.OnColorPickedListener,
        BlendAdapter.OnBlendItemClickListener, MySeekBar.OnProgressEndListener, PicturePickAdapter.OnItemClickListener, ActivityResultCallback<Uri>,
        EventListener.Factory {
    /**
     * Each switch sends any value it does not list to its default branch, so an unlisted or
     * mismatched type still reaches that branch's cast rather than being ignored.
     */
    public final int type;
    /**
     * Receives every forwarded call and is cast anew in each method to the class its branch
     * expects; being final, one instance serves exactly one owner.
     */
    public final Object target;

    @Override
    public final void onProgressEnd() {
        // Type 3 passes the target, as a Handler, to HuaweiVideoEditor.b; type 13 redraws the
        // graffiti view; every other type has the edit preview seek to its current time.
        switch (this.type) {
            case 3:
                HuaweiVideoEditor.b((Handler) this.target);
                return;
            case 13:
                ((GraffitiView) this.target).invalidate();
                return;
            default:
                EditPreviewFragment.seekToCurrentTime((EditPreviewFragment) this.target);
                return;
        }
    }

    @Override
    public final void onSliderChanged(boolean z) {
        // The flag from the slider is passed on unchanged. Types 15 to 17 and the default each
        // cast to a different holder of the text style pager, but all four call the same
        // adapter-level handler with that holder's adapter, so they share one code path.
        switch (this.type) {
            case 5:
                AnimationPanelFragment.onSliderChanged((AnimationPanelFragment) this.target, z);
                return;
            case 15:
                EditTextStyleFragment.ViewPagerAdapter.onSliderChanged(((EditTextStyleFragment.ViewPagerAdapter.ColorHolder) this.target).adapter, z);
                return;
            case 16:
                EditTextStyleFragment.ViewPagerAdapter.onSliderChanged(((EditTextStyleFragment.ViewPagerAdapter.SetTypeHolder) this.target).adapter, z);
                return;
            case 17:
                EditTextStyleFragment.ViewPagerAdapter.onSliderChanged(((EditTextStyleFragment.ViewPagerAdapter.StrokesColorHolder) this.target).adapter, z);
                return;
            default:
                EditTextStyleFragment.ViewPagerAdapter.onSliderChanged(((EditTextStyleFragment.ViewPagerAdapter.LabelHolder) this.target).adapter, z);
                return;
        }
    }

    @Override
    public final void onProgressChanged(int i) {
        // Any type other than 6, 7, 8, 10, 11 and 12 lands in the default branch, which hands the
        // progress value to the picture in picture blend-mode handler as if it were an item
        // position.
        switch (this.type) {
            case 6:
                FilterPanelFragment.onStrengthChanged((FilterPanelFragment) this.target, i);
                return;
            case 7:
                AudioSpeedFragment.onSpeedProgressChanged((AudioSpeedFragment) this.target, i);
                return;
            case 8:
                ColorCutoutFragment.onProgressChanged((ColorCutoutFragment) this.target, i);
                return;
            case 10:
                GraffitiFragment.onEraserSizeChanged((GraffitiFragment) this.target, i);
                return;
            case 11:
                TransparencyPanelFragment.onProgressChanged((TransparencyPanelFragment) this.target, i);
                return;
            case 12:
                VolumePanelFragment.onProgressChanged((VolumePanelFragment) this.target, i);
                return;
            default:
                PicInPicMixFragment.onBlendModeClick((PicInPicMixFragment) this.target, i);
                return;
        }
    }

    @Override
    public final void onColorPicked(int i) {
        // Methods with a single target ignore type and only cast target. The picker places no marks.
        ColorPickerFragment.onColorPicked((ColorPickerFragment) this.target, i, null, null, 1f);
    }

    /**
     * The error code is always -1; getMessage may return null, and that null is passed on as the
     * message.
     */
    @Override
    public final void onFailure(Exception exc) {
        // A failed engine task reaches the processing callback as an error with the exception's text.
        ((HVEAIProcessCallback) this.target).onError(-1, exc.getMessage());
    }

    public final void onCancel() {
        // Type 4 goes to VideoClipsActivity; every other type goes to MediaPickActivity. A cancelled
        // dialog closes its screen.
        switch (this.type) {
            case 4:
                ((VideoClipsActivity) this.target).finish();
                return;
            default:
                ((MediaPickActivity) this.target).finish();
                return;
        }
    }

    @Override
    public final void onItemClick(int i) {
        // Type 14 is the picture picker's grid; every other type is a blend list (the picture in
        // picture panel's).
        switch (this.type) {
            case 14:
                ((PicturePickActivity) this.target).onPictureClick(i);
                return;
            default:
                PicInPicMixFragment.onBlendModeClick((PicInPicMixFragment) this.target, i);
                return;
        }
    }

    /**
     * OkHttp asks the factory once per Call; the call argument is ignored here.
     */
    @Override
    public final EventListener create(Call call) {
        // The target is the one listener every call gets.
        return (EventListener) this.target;
    }

    /**
     * The caller must pair a type with a target of the class that the methods reached by that type
     * cast to; nothing checks this at construction.
     */
    public DispatchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        // The cast happens before the null check, so even a null result needs a
        // TabFragmentMoreTools target.
        TabFragmentMoreTools tabFragmentMoreTools = (TabFragmentMoreTools) this.target;
        // A null uri, as when the pick is cancelled, ends the method with no effect.
        if (uri != null) {
            // The analytics event below fires for every non-null uri, even when the uri resolves
            // to no file path.
            String path = FileProviderUtil.getFilePath(tabFragmentMoreTools.requireActivity(), uri);
            MobclickAgent.onEvent(tabFragmentMoreTools.requireActivity(), "E_FUN_SMILE");
            if (!TextUtils.isEmpty(path)) {
                // The API key is set up before any engine object is made; a new HVEAIFaceSmile
                // replaces whatever the static slot held on every pick.
                VideoEditorManager.initApiKey(tabFragmentMoreTools.requireContext());
                // The returned bar is handed to the progress updater set on the task below.
                ProgressBar progressBar = tabFragmentMoreTools.showProgress(4);
                VideoEditorManager.faceSmile = new HVEAIFaceSmile();
                // The static task is created with the smile effect only when the slot is empty;
                // otherwise the existing task is reused and only its four listeners are replaced.
                if (VideoEditorManager.colorTask == null) {
                    VideoEditorManager.colorTask = new VideoEditorManager.AiTask(VideoEditorManager.AiEffectType.AI_SMILE);
                }
                VideoEditorManager.AiTask aiTask = VideoEditorManager.colorTask;
                if (aiTask != null) {
                    // Success gets the path handler bound to this tab, progress gets the bar, and
                    // the two error slots get separate handlers, each set through a fresh read of
                    // the static field.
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
                // Processing starts last, so all four listeners are already assigned on the task
                // when process is called with its processCallback.
                if (VideoEditorManager.faceSmile != null && !TextUtils.isEmpty(path)) {
                    VideoEditorManager.AiTask aiTask5 = VideoEditorManager.colorTask;
                    if (aiTask5 != null) {
                        HVEAIFaceSmile hveaiFaceSmile = VideoEditorManager.faceSmile;
                        if (hveaiFaceSmile != null) {
                            hveaiFaceSmile.process(path, aiTask5.processCallback);
                        }
                    }
                }
            }
        }
    }
}
