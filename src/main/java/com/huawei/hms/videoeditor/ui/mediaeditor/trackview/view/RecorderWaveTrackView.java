/*
 * Draws an audio track as a filled waveform with a music-name label, and lets the user trim it by
 * dragging its ends. Samples come from three places: setDataSource one at a time, the asset's own
 * audio list in setWaveAsset, or a WaveThumbTask load. Every route ends in a message to the
 * main-thread handler, which stores the list in pendingVolumes and invalidates. onDraw then paints
 * the background, the wave and the label. onDragHandle moves the start or end offsets and keeps
 * only samples inside the trimmed range, and applyCut passes the final change to the view model.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hms.videoeditor.sdk.asset.HVEAudioAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVEAudioVolumeObject;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.utils.DensityUtils;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;
import com.huawei.hms.videoeditor.ui.materials.EditActionHandler;

import utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Track view of recorded
 */
public class RecorderWaveTrackView extends BaseTrackView {
    private static final String TAG = "RecorderWaveTrackView";

    private Paint wavePaint;
    private Paint rectPaint;
    private Paint textPaint;
    private Bitmap musicIcon;
    /**
     * Playback speed of the asset; filterVolumes divides sample times by it when it is not 1.
     */
    private float speed;
    /**
     * Pixels per unit of sample time, used as x = (sampleTime - timeInPoint) * minLengthByTime.
     */
    private float minLengthByTime;
    private float sampleOffset;
    /**
     * lowerBound and upperBound are set from the rect's centre y on the first draw after
     * needsRefresh is true. They keep each wave point at least 5% away from the centre line.
     */
    private double lowerBound;
    private double upperBound;
    private Context context;
    private Paint labelPaint;
    private List<Float> footPrintList;
    private List<HVEAudioVolumeObject> audioVolumeObjects;
    private List<Bitmap> bitmaps;
    public boolean needsRefresh;
    private long timeInPoint;
    private long timeOutPoint;
    private WaveThumbTask thumbNailTask;
    private boolean taskRunning;
    /**
     * The last list the handler received, or null before any; once set, each draw copies it into
     * visibleAudioVolumeObjects.
     */
    private List<HVEAudioVolumeObject> pendingVolumes;
    private List<HVEAudioVolumeObject> visibleAudioVolumeObjects;
    /**
     * Total x distance of the current drag, summed over onDragHandle calls and reset to 0 by
     * applyCut.
     */
    private int dragDistance;
    /**
     * Set by applyCut and cleared by onDragHandle. When set, onDraw restores the default
     * time-to-pixel scale.
     */
    private boolean debugWave;

    /**
     * One list that grows with each setDataSource call; the same object is posted every time, so
     * the handler always holds all samples so far.
     */
    private List<HVEAudioVolumeObject> volumeList;
    private Handler handler;

    @SuppressLint("StaticFieldLeak")
    public class WaveThumbTask extends AsyncTask<Void, HVEAudioVolumeObject, Void> {
        public final RecorderWaveTrackView trackView = RecorderWaveTrackView.this;
        private long baseValue;
        private long lastTime;

        @Override
        public Void doInBackground(Void... params) {
            HVEAudioAsset asset = (HVEAudioAsset) getAsset();

            // The samples from timeInPoint to timeInPoint + realDuration go to the track's list,
            // which is posted as message 1 (RecorderWaveVolumeCallback).
            asset.getThumbNail(timeInPoint, timeInPoint + realDuration, new RecorderWaveVolumeCallback(this));

            return null;
        }

        /**
         * Static accessors that let other classes read and write the task's baseValue and
         * lastTime.
         */
        public static long getBaseValue(WaveThumbTask task) {
            return task.baseValue;
        }

        public static void setBaseValue(WaveThumbTask task, long value) {
            task.baseValue = value;
        }

        public static long getLastTime(WaveThumbTask task) {
            return task.lastTime;
        }

        public static void setLastTime(WaveThumbTask task, long time) {
            task.lastTime = time;
        }
    }

    /**
     * Leaves every field that the other constructor sets, such as the paints, lists and handler,
     * at its default.
     */
    protected RecorderWaveTrackView() {
        super(null, null);
    }

    public void setEditViewModel(EditActionHandler mEditViewModel) {
        editActionHandler = mEditViewModel;
    }

    public void setWaveAsset(HVEAudioAsset asset) {
        speed = asset.getSpeed();
        setAsset(asset);
        timeInPoint = asset.getTrimIn();
        timeOutPoint = asset.getTrimOut();
        startTime = asset.getStartTime();
        realDuration = asset.getDuration();
        // The asset's origin length is the longest the track can be trimmed out to.
        setMaxCutTime(asset.getOriginLength());
        audioVolumeObjects.clear();
        footPrintList.clear();
        if (asset.getFootPrintList().size() > 0) {
            footPrintList.addAll(asset.getFootPrintList());
        }
        // An asset that already has samples is drawn from them straight away as message 2.
        // Otherwise a background load starts, but only when taskRunning is false.
        if (asset.getAudioList().size() > 0) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = asset.getAudioList();
            handler.sendMessage(message);
        } else {
            if (!taskRunning) {
                thumbNailTask = new WaveThumbTask();
                thumbNailTask.execute();
                onThumbNailLoadStart();
            }
        }

    }

    /**
     * Draws the waveform of the visible volume data
     *
     * @param canvas track canvas
     */
    public void drawWave(Canvas canvas, RectF mRect) {
        // top up  bottom down
        float top = mRect.centerY();
        Path leftPath = new Path();
        Path rightPath = new Path();
        leftPath.moveTo(mRect.left, top);
        rightPath.moveTo(mRect.left, top);
        float x = mRect.left;
        //计算只有Y轴方向的初始值
        if (needsRefresh) {
            // With centre y 50, upperBound is 47.5 and lowerBound 52.5, so a zero-volume sample is
            // still drawn 2.5 px above and below the centre.
            upperBound = StringUtils2.multiply(0.95, top);
            lowerBound = StringUtils2.multiply(1.05, top);
            needsRefresh = false;
        }
        // Once samples have been posted, each draw replaces the visible list with them.
        if (pendingVolumes != null) {
            visibleAudioVolumeObjects.clear();
            visibleAudioVolumeObjects.addAll(pendingVolumes);
        }

        //便利集合中数据
        for (HVEAudioVolumeObject volume : visibleAudioVolumeObjects) {
            // A sample's x is its time after the trim-in. Samples whose x lies past the right edge
            // are skipped. Math.max keeps points from going left of rect.left.
            float sampleX = (volume.getmTime() - timeInPoint) * minLengthByTime;
            if (sampleX <= mRect.right) {
                // The upper outline uses min and the lower uses max, so loud samples spread past
                // the bounds while quiet ones stop at them.
                float upperY = (float) Math.min(top - volumeHeight(volume), upperBound);
                leftPath.lineTo(Math.max(x, sampleX), upperY);

                rightPath.lineTo(Math.max(x, sampleX), (float) Math.max(top + volumeHeight(volume), lowerBound));
            }
        }
        // Both outlines return to the centre line before closing, so each one closes as a shape
        // ending on that line. They are then merged and filled as one path.
        if (visibleAudioVolumeObjects.size() > 0) {
            leftPath.lineTo((((HVEAudioVolumeObject) ListUtils.getItem(visibleAudioVolumeObjects, -1)).getmTime() - timeInPoint) * minLengthByTime, top);
            rightPath.lineTo((((HVEAudioVolumeObject) ListUtils.getItem(visibleAudioVolumeObjects, -1)).getmTime() - timeInPoint) * minLengthByTime, top);
        }
        SmartLog.e(TAG, "------绘制-----");
        leftPath.close();
        rightPath.close();
        leftPath.addPath(rightPath);
        // 绘制路径
        canvas.drawPath(leftPath, wavePaint);
    }

    /**
     * Scales a sample's volume against (maxValue - 100) and the view's measured height. For
     * example, a height of 96 px, maxValue 200 and volume 25 give 96 * 25 / 100 = 24 px.
     */
    private float volumeHeight(HVEAudioVolumeObject object) {
        float range = object.getMaxValue() - 100;
        int volume = object.getmVolume();
        return Math.abs(getMeasuredHeight()) * volume / range;
    }

    /**
     * background rect of track
     */
    public void drawBackground(Canvas canvas, RectF mRect) {
        if (squareCorners) {
            canvas.drawRect(mRect, rectPaint);
        } else {
            canvas.drawRoundRect(mRect, DensityUtils.dp2Px(4.0F), DensityUtils.dp2Px(4.0F), rectPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        SmartLog.e("SJQxxx", "visibleAudioVolumeObjects = " + visibleAudioVolumeObjects.size() + "audioVolumeObjects = " + audioVolumeObjects.size());
        updateDuration();
        // The rect spans x 0 to 10000, the same fixed width onMeasure reports, and y 3 dp to 30 dp
        // inside the 32 dp height.
        RectF mRect = new RectF(0, DensityUtils.dp2Px(3.0F), 10000, DensityUtils.dp2Px(30.0F));
        if (debugWave) {
            minLengthByTime = PX_PER_SECOND / 1000f;
            SmartLog.i("WaveSpeed", "minLengthByTime：" + minLengthByTime + "    realDuration：" + realDuration);
        }
        super.onDraw(canvas);
        drawBackground(canvas, mRect);
        drawWave(canvas, mRect);

        if (getAsset() != null && getAsset() instanceof HVEAudioAsset) {
            // The icon is decoded once and also added to bitmaps, so release recycles it.
            if (musicIcon == null) {
                musicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_mini_music);
                bitmaps.add(musicIcon);
            }
            String name = ((HVEAudioAsset) getAsset()).getAudioName();
            if (!StringUtils2.isEmpty(name)) {
                Rect rect = new Rect();
                float text_length = textPaint.measureText(name);
                //计算要绘制的圆角矩形的起始x坐标
                float textOffset = getStartX() + startXOffset + DensityUtils.dp2Px(4.0F);
                //计算要绘制的圆角矩形的起始y坐标
                float radialOffset = DensityUtils.dp2Px(6.0F) - 4;
                //计算要绘制的圆角矩形的结束x坐标
                float textEndOffset = textOffset + text_length + musicIcon.getWidth() + DensityUtils.dp2Px(6.0F);
                //计算要绘制的圆角矩形的结束y坐标
                float radialEndOffset = musicIcon.getHeight() + DensityUtils.dp2Px(6.0F) + 4;
                //绘制圆角矩形
                canvas.drawRoundRect(textOffset - 4, radialOffset, textEndOffset,
                    radialEndOffset, DensityUtils.dp2Px(2.0F), DensityUtils.dp2Px(2.0F), labelPaint);
                //绘制图标
                canvas.drawBitmap(musicIcon, textOffset, DensityUtils.dp2Px(6.0F), textPaint);
                //获取文字边界
                textPaint.getTextBounds(name, 0, name.length(), rect);
                //绘制音乐名字
                canvas.drawText(name, textOffset + musicIcon.getWidth() + DensityUtils.dp2Px(4.0F),
                    getMeasuredHeight() / 2f - DensityUtils.dp2Px(4.0F), textPaint);
            }
        }
    }

    /**
     * Evaluates the track range; the results are not stored
     */
    public void updateDuration() {

        if (getAsset() != null) {
            double timeOffset = currentTime - getAsset().getStartTime();
            StringUtils2.unitScale(intervalLevel);
            if (StringUtils2.unitScale(intervalLevel) * 5.0 + timeOffset > getAsset().getDuration()) {
                getAsset().getDuration();
            }
            getRealWidth();
            getAsset().getDuration();
            getRealWidth();
            getAsset().getDuration();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is fixed at 10000 px whatever the spec asks, and the height at 32 dp.
        setMeasuredDimension(10000, DensityUtils.dp2Px(32.0F));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only INVISIBLE cancels the load; other visibility values leave it running.
        if (visibility == View.INVISIBLE) {
            if (thumbNailTask != null) {
                thumbNailTask.cancel(true);
            }
        }
    }

    /**
     * draw the wave
     * 绘制音频的数据
     */
    public void setDataSource(HVEAudioVolumeObject data) {
        SmartLog.e(TAG, "-------数据来了");
        volumeList.add(data);
        Message message = Message.obtain();
        message.what = 1;
        // The list goes in obj; the handler reads only obj.
        message.arg1 = (int) sampleOffset;
        message.obj = volumeList;
        handler.sendMessage(message);
    }

    /**
     * 设置绘制的偏移量
     *
     * @param offset 需要绘制的偏移量
     */
    @Override
    public void setDragOffset(double offset) {
        super.setDragOffset(offset);
        // Any load is cancelled and dropped, and taskRunning is cleared, so the next setWaveAsset
        // may start a fresh load.
        if (thumbNailTask != null) {
            thumbNailTask.cancel(true);
            thumbNailTask = null;
        }
        taskRunning = false;
    }

    @Override
    public double getRealWidth() {
        // Width in pixels of the shown part of the track. For example, duration 10000, unit scale
        // 1000 and intervalWidth 60 give 600 px; a startOffset of 30 brings it to 570.
        return getbRealDuration() / StringUtils2.unitScale(intervalLevel) * intervalWidth - startOffset - endOffset - widthAdjust;
    }

    @Override
    public void applyCut(long diffTime, int leftOrRight) {
        // A cut ends the drag, so the summed drag distance starts again from 0.
        dragDistance = 0;
        if (diffTime == 0) {
            return;
        }
        if (diffTime < 0) {
            if (leftOrRight == 1 && -diffTime > getAsset().getTrimIn()) {
                diffTime = -getAsset().getTrimIn();
            } else if (leftOrRight == -1 && -diffTime > getAsset().getTrimOut()) {
                diffTime = -getAsset().getTrimOut();
            }
        }
        getViewModel().cutAudio(getAsset(), diffTime, leftOrRight);
        debugWave=true;

    }

    @Override
    public void onDragHandle(int diffX, int type, MotionEvent event) {
        if (diffX == 0) {
            return;
        }
        // A positive diffX narrows the track, and is ignored if that would reach the minimum
        // width. A negative diffX widens it, and is cut down so the width stops at the maximum.
        if (diffX > 0 && getRealWidth() - diffX <= getMinWidth()) {
            return;
        } else if (diffX < 0 && getRealWidth() - diffX >= getMaxWidth()) {
            diffX = (int) (getRealWidth() - getMaxWidth());
        }

        debugWave=false;

        boolean isStart;
        dragDistance += diffX;

        // totalTime 音频已经剪切消失的音量数据时间，realDuration时间轴上剩余的时间，volumestarttime剪切前已经消失的时间
        //totalTime  起始位置 根据传递过来的移动位置长度，用长度➗总控件总长度得到一个百分比，在用这个百分比➗总100%，得到已经播放的时长，再用统计长度获取startTime
        // 右侧 endTime（已经播放的时长➕新播放的时长）
        double unitTime=StringUtils2.unitScale(getIntervalLevel());
        // deltaTime is this step's change in time and totalTime is the change over the whole drag.
        // Both use unitTime * pixels / intervalWidth; for example, 1000 * 30 / 60 = 500.
        long deltaTime = (long) StringUtils2.multiply(unitTime,StringUtils2.divide(diffX,getIntervalWidth()));
        long totalTime = (long) StringUtils2.multiply(StringUtils2.unitScale(getIntervalLevel()),StringUtils2.divide(dragDistance,getIntervalWidth()));
        // Type 0 moves the start handle and any other type moves the end handle. The start is
        // refused if it would reach before time 0 of the trim-in or of the timeline.
        if (type == 0) {
            if (deltaTime < 0 && timeInPoint + cutDuration + deltaTime < 0) {
                return;
            }
            if (deltaTime < 0 && getAsset().getStartTime() + cutDuration + deltaTime < 0) {
                return;
            }
            isStart = diffX < 0;
            startOffset += diffX;
            // 截取时辅助线生效
            if (guideLineX > 0 && Math.abs(getStartX() - guideLineX) < guideLineThreshold) {
                return;
            }
            guideLineX = -1;
            onDragEvent(event);
            cutDuration = (long) StringUtils2.multiply(StringUtils2.unitScale(intervalLevel),StringUtils2.divide(startOffset, intervalWidth));


        } else {
            if (deltaTime < 0 && timeOutPoint + cutDuration + deltaTime < 0) {
                return;
            }
            isStart = diffX > 0;
            endOffset += diffX;
            if (guideLineX > 0 && Math.abs(getStartX() + getRealWidth() - guideLineX) < guideLineThreshold) {
                return;
            }
            guideLineX = -1;
            onDragEvent(event);
            cutDuration = (long) StringUtils2.multiply(StringUtils2.unitScale(intervalLevel),StringUtils2.divide(endOffset, intervalWidth));
        }
        // The start handle drops the first totalTime of samples, and the end handle drops the
        // last. For example, with timeInPoint 1000, realDuration 5000 and totalTime 800, the
        // ranges are 1800–6000 and 1000–5200.
        visibleAudioVolumeObjects.clear();
        SmartLog.e("SJQQ", "timeInPoint + totalTime = " + (timeInPoint + totalTime) + " (timeInPoint + realDuration) = " + (timeInPoint + realDuration ));
        if (type == 0) {
            visibleAudioVolumeObjects.addAll(filterVolumes(audioVolumeObjects, timeInPoint + totalTime, timeInPoint + realDuration ));
        } else {
            visibleAudioVolumeObjects.addAll(filterVolumes(audioVolumeObjects, timeInPoint,   timeInPoint + realDuration  - totalTime));
        }
        updateCut(isStart, type);
        refreshTrack();
        // Posting the invalidate defers the redraw until after this touch event is done.
        post(() -> invalidate());
    }

    /**
     * Keeps the samples whose time lies within [startTime, endTime], both ends included, and skips
     * null entries. A null or empty input gives an immutable empty list.
     */
    private List<HVEAudioVolumeObject> filterVolumes(List<HVEAudioVolumeObject> objects, long startTime, long endTime) {
        if (objects != null && objects.size() > 0) {
            List<HVEAudioVolumeObject> target = new ArrayList<>();
            for (HVEAudioVolumeObject volume : objects) {
                if (volume == null) {
                    continue;
                }
                // At speeds other than 1, a copy is kept with its time divided by the speed, and
                // the original sample is left unchanged. For example, at speed 2 a sample at 4000
                // is tested and stored as 2000.
                if (speed != 1) {
                    long realTime = (long) (volume.getmTime() / speed);
                    HVEAudioVolumeObject tempVolume = new HVEAudioVolumeObject(volume.getmTime(), volume.getmVolume(), volume.getMaxValue());
                    tempVolume.setmTime(realTime);
                    if (realTime >= startTime && realTime <= endTime) {
                        target.add(tempVolume);
                    }
                } else {
                    if (volume.getmTime() >= startTime && volume.getmTime() <= endTime) {
                        target.add(volume);
                    }
                }
            }
            return target;
        }
        return Collections.emptyList();
    }

    @Override
    public void release() {
        super.release();
        recycleBitmaps(bitmaps);
        if (musicIcon != null) {
            musicIcon = null;
        }
        // A load still running would keep this released view and post into it.
        if (thumbNailTask != null) {
            thumbNailTask.cancel(true);
        }
    }

    // The voice-over's wave while it records (setDataSource), or a recorded sound's (setWaveAsset).
    public EditActionHandler editActionHandler;
    private boolean finished;

    public RecorderWaveTrackView(android.app.Activity activity, EditActionHandler editActionHandler) {
        // The activity must be a FragmentActivity for the ViewModelProvider cast, and the panel
        // controller it returns is what the base class gets.
        super(activity, new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) activity)
            .get(com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController.class));
        this.editActionHandler = editActionHandler;
        context = activity;
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(0xFF6FD3F0);
        rectPaint = new Paint();
        rectPaint.setColor(0xFF1F4E5F);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(DensityUtils.dp2Px(10f));
        labelPaint = new Paint();
        labelPaint.setColor(0x66000000);
        speed = 1;
        minLengthByTime = PX_PER_SECOND / 1000f;
        needsRefresh = true;
        footPrintList = new ArrayList<>();
        // Copy-on-write lists: a loop over them works on a snapshot, so elements added during
        // drawing or filtering don't break that loop.
        audioVolumeObjects = new java.util.concurrent.CopyOnWriteArrayList<>();
        visibleAudioVolumeObjects = new ArrayList<>();
        volumeList = new java.util.concurrent.CopyOnWriteArrayList<>();
        bitmaps = new ArrayList<>();
        // Messages 1 and 2 carry the samples to draw.
        handler = new Handler(android.os.Looper.getMainLooper(), msg -> {
            pendingVolumes = (List<HVEAudioVolumeObject>) msg.obj;
            invalidate();
            return true;
        });
    }

    public static WaveThumbTask getWaveThumbTask(RecorderWaveTrackView view) {
        return view.thumbNailTask;
    }

    public static void setWaveThumbTask(RecorderWaveTrackView view, WaveThumbTask task) {
        view.thumbNailTask = task;
    }

    /**
     * finished is read and written only through these static accessors.
     */
    public static boolean isFinished(RecorderWaveTrackView view) {
        return view.finished;
    }

    public static void setFinished(RecorderWaveTrackView view, boolean finished) {
        view.finished = finished;
    }

    public static List<HVEAudioVolumeObject> getAudioList(RecorderWaveTrackView view) {
        return view.audioVolumeObjects;
    }

    public static Handler getHandler(RecorderWaveTrackView view) {
        return view.handler;
    }
}
