/*
 * Serves as both a time-lapse detection callback and a seek callback, reading its untyped target
 * and argument differently in each role. On a detection result, target must be an
 * HVEAITimeLapseOptions.Builder and argument the video path. On seek completion, target must be an
 * EditPanelController, with argument a String for type 0 and an HVEAsset otherwise.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import com.huawei.hms.videoeditor.ai.HVEAITimeLapse;
import com.huawei.hms.videoeditor.ai.HVEAITimeLapseOptions;
import com.huawei.hms.videoeditor.ai.HVETimeLapseDetectCallback;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import app.ai.VideoEditorManager;

import kotlin.jvm.functions.Function2;

/**
 * 延时摄影
 *
 */
public final class TimeLapseCallback implements HuaweiVideoEditor.SeekCallback, HVETimeLapseDetectCallback {
    public final int type;
    public final Object target;
    public final Object argument;

    public TimeLapseCallback(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onResult(int motionType) {
        HVEAITimeLapseOptions.Builder builder = (HVEAITimeLapseOptions.Builder) this.target;
        String path = (String) this.argument;
        // Motion type 0 stops here and nothing is processed. If the smile task and its error
        // listener both exist, the listener gets code 0 and a fixed message.
        if (motionType == 0) {
            VideoEditorManager.AiTask smileTask = VideoEditorManager.smileTask;
            if (smileTask != null) {
                Function2<? super Integer, ? super String, ?> errorListener = smileTask.errorListener;
                if (errorListener != null) {
                    errorListener.invoke(0, "画面中需要有天空或者水面才能进行转换哦");
                    return;
                }
                return;
            }
            return;
        }
        // Any other motion type is set on the builder, together with sky and water speeds of 0.5
        // and angles of 90.
        builder.setMotionType(motionType);
        builder.setSkySpeed(0.5f);
        builder.setWaterSpeed(0.5f);
        builder.skyAngle = 90;
        builder.waterAngle = 90;
        HVEAITimeLapse timeLapse = VideoEditorManager.timeLapse;
        // With no time-lapse engine the result is dropped without any report. With no smile task,
        // processing runs with a null callback.
        if (timeLapse != null) {
            HVEAITimeLapseOptions options = builder.build();
            VideoEditorManager.AiTask smileTask = VideoEditorManager.smileTask;
            timeLapse.process(path, options, smileTask != null ? smileTask.processCallback : null);
        }
    }

    @Override
    public final void onSeekFinished() {
        switch (this.type) {
            case 0:
                EditPanelController.onTimeLapseFile((EditPanelController) this.target, (String) this.argument);
                return;
            default:
                EditPanelController.applyTimeLapseAsset((EditPanelController) this.target, (HVEAsset) this.argument);
                return;
        }
    }
}
