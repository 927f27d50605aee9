/*
 * Backs the animation panel by loading material columns and pages from the cloud, downloading
 * chosen materials, and applying, reading and removing enter, leave and loop animations on a clip
 * or a text. Network results and download progress reach the UI through LiveData fields, and
 * callbacks post to those fields from other threads. The current asset's animations sit in a slot
 * map with enter at keys 0 and 4, leave at 1 and 5, and loop at 3 and 6, each info stored under
 * both keys of its pair. initAnimations builds that map and records the edit handler; until it
 * runs, removeAnimation by uuid finds no map and does nothing, and getPreviewViewModel returns
 * null.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.TextAnimation;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsCloudDataManager;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutColumnEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsCutContentEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.request.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumn;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.videoeditor.sdk.store.MaterialsLocalDataManager;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.R;
import com.huawei.hms.videoeditor.ui.common.bean.AnimationEffectInfo;
import com.huawei.hms.videoeditor.ui.common.bean.MaterialsDownloadState;
import com.huawei.hms.videoeditor.ui.common.bean.TextAnimationFactory;
import com.huawei.hms.videoeditor.ui.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnimationPanelViewModel extends AndroidViewModel {
    static final String TAG = "AnimationPanelViewModel";

    /**
     * Contents of the requested column, posted only when the first returned column matches the
     * requested id and has contents.
     */
    private final MutableLiveData<List<MaterialsCutContent>> columnContents = new MutableLiveData<>();

    private final MutableLiveData<String> selectedColumnId = new MutableLiveData<>();

    /**
     * One page of materials after version filtering, with stored local paths copied onto matching
     * entries.
     */
    private final MutableLiveData<List<MaterialsCutContent>> contentList = new MutableLiveData<>();

    /**
     * Together with the failure and progress fields, this carries the same MaterialsDownloadState
     * object throughout one download, mutated by AnimationDownloadListener.
     */
    private final MutableLiveData<MaterialsDownloadState> downloadSuccessState = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> downloadFailureState = new MutableLiveData<>();

    private final MutableLiveData<MaterialsDownloadState> downloadProgressState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasNextPage = new MutableLiveData<>();

    /**
     * initAnimations sets this with setValue. Later changes are made on that same map object, so
     * getValue sees them but observers are not notified.
     */
    private final MutableLiveData<Map<Integer,AnimationEffectInfo>> animationEffectsMap =
        new MutableLiveData<>();

    /**
     * Queried for local paths when a page arrives and updated by the download listener once a file
     * is in place.
     */
    private final MaterialsLocalDataManager localDataManager = new MaterialsLocalDataManager();

    /**
     * Optional; when set, adding an animation names the top history action.
     */
    private HuaweiVideoEditor videoEditor;

    public AnimationPanelViewModel(Application application) {
        super(application);
    }

    /**
     * The single id goes into a list because the event takes a list; the callback also receives
     * the id so the response can be matched against it.
     */
    public void loadColumnContents(String columnId) {
        List<String> columnIds = new ArrayList<>();
        columnIds.add(columnId);
        MaterialsCutColumnEvent columnEvent = new MaterialsCutColumnEvent();
        columnEvent.setColumnId(columnIds);
        MaterialsCloudDataManager.getColumnsByFatherColumnId(columnEvent, new ColumnsLoadCallback(this, columnId));
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadSuccessState() {
        return downloadSuccessState;
    }

    public MutableLiveData<String> getSelectedColumnId() {
        return selectedColumnId;
    }

    public MutableLiveData<List<MaterialsCutContent>> getContentList() {
        return contentList;
    }

    /**
     * A one-item list holding an entry with only a display name and a local drawable set, and no
     * content id or URL.
     */
    public List<MaterialsCutContent> createNoneContentList() {
        MaterialsCutContent cutContent = new MaterialsCutContent();
        cutContent.setContentName(MaterialsUtils.getAppResources().getString(R.string.none));
        cutContent.setLocalDrawableId(R.drawable.icon_no);

        List<MaterialsCutContent> cutContentList = new ArrayList<>();
        cutContentList.add(cutContent);
        return cutContentList;
    }

    public MutableLiveData<Boolean> getHasNextPage() {
        return hasNextPage;
    }

    public MutableLiveData<List<MaterialsCutContent>> getColumnContents() {
        return columnContents;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadFailureState() {
        return downloadFailureState;
    }

    public MutableLiveData<MaterialsDownloadState> getDownloadProgressState() {
        return downloadProgressState;
    }

    MaterialsLocalDataManager getLocalDataManager() {
        return localDataManager;
    }

    void handleColumnResponse(MaterialsCutColumnResp materialsCutColumnResp, String originColumnId) {
        List<MaterialsCutColumn> cutColumns = materialsCutColumnResp.getMaterialsCutColumnList();
        // A null or empty column list posts nothing, so columnContents keeps its previous value.
        if (null == cutColumns || cutColumns.size() <= 0) {
            return;
        }
        // Only the first column of the response is checked.
        for (MaterialsCutColumn column : cutColumns) {
            if (column.getColumnId().equals(originColumnId) && null != column.getContents() && column.getContents()
                .size() > 0) {
                columnContents.postValue(column.getContents());
            }
            break;
        }
    }

    public void loadMaterialsPage(MaterialsCutContent columnContents, Integer page) {
        // A content id of "-1" sends no request.
        if ("-1".equals(columnContents.getContentId())) {
            return;
        }
        MaterialsCutContentEvent contentEvent = new MaterialsCutContentEvent();
        contentEvent.setColumnId(columnContents.getContentId());
        // Pages hold 20 rows each: page 0 asks for rows 0 to 19, and page 2 starts at offset 40.
        contentEvent.setOffset(page * 20);
        contentEvent.setCount(20);
        MaterialsCloudDataManager.getMaterialsByColumnId(contentEvent, new ContentsLoadCallback(this));
    }

    void handleContentResponse(MaterialsCutContentResp response) {
        List<MaterialsCutContent> materialsCutContentList = response.getContentList();
        // hasNextPage is posted even when the list is null, in which case contentList is left
        // untouched.
        hasNextPage.postValue(response.getHasNextPage());
        if (null != materialsCutContentList) {
            SmartLog.i(TAG, new StringBuilder().append("onFinish materialsCutContents :")
                    .append(materialsCutContentList.toString())
                    .toString());
            // Entries whose minimum SDK version compares as 1 against the fixed version string are
            // removed in place through the iterator, which avoids a
            // ConcurrentModificationException; entries without a version are kept.
            Iterator<MaterialsCutContent> contentIterator = materialsCutContentList.iterator();
            while (contentIterator.hasNext()) {
                MaterialsCutContent next = contentIterator.next();
                String minSDKVer = next.getMinSDKVer();
                int diff = 0;
                if (!TextUtils.isEmpty(minSDKVer) && !TextUtils.isEmpty("1.1.0.305")) {
                    diff = StringUtils2.compareVersion(minSDKVer, "1.1.0.305");
                    if (diff == 1) {
                        contentIterator.remove();
                    }
                }
                MaterialsUtils.logValue("diff value is : ", diff, TAG);
            }
            // The copy is taken after filtering, so index i names the same material in both lists.
            List<MaterialsCutContent> tempMaterialsCutContentList = new ArrayList<>(materialsCutContentList);
            for (int i = 0; i < materialsCutContentList.size(); i++) {
                MaterialsCutContent materialsCutContent = materialsCutContentList.get(i);
                // A null entry ends the method, so nothing is posted to contentList for this
                // response.
                if (null == materialsCutContent) {
                    return;
                }
                MaterialsCutContent queriedMaterialsCutContent =
                    localDataManager.queryMaterialsCutContentById(materialsCutContent.getContentId());
                // Only materials that the local store records with a path get that path copied
                // onto the posted copy; all others are posted as the cloud returned them.
                if (!StringUtils2.isEmpty(queriedMaterialsCutContent.getLocalPath())) {
                    MaterialsCutContent content = tempMaterialsCutContentList.get(i);
                    MaterialsUtils.logLocalPath(queriedMaterialsCutContent,
                        MaterialsUtils.copyLocalPathAndSet(queriedMaterialsCutContent, content,
                            tempMaterialsCutContentList, i, content).append("hasDownload:"), TAG);
                }
            }
            contentList.postValue(tempMaterialsCutContentList);
        }
    }

    public void downloadMaterial(int previousPosition, int position, MaterialsCutContent cutContent) {
        // A fresh state for each download, handed to the listener that mutates and posts it.
        MaterialsDownloadState materialsDownloadState = new MaterialsDownloadState();
        // The previous selection and the tapped cell travel in the state as position and viewType,
        // so every download callback can locate its cell.
        materialsDownloadState.setPosition(previousPosition);
        materialsDownloadState.setViewType(position);
        materialsDownloadState.setContentId(cutContent.getContentId());
        materialsDownloadState.setCutContent(cutContent);
        MaterialsDownloadResourceEvent downloadResourceEvent = new MaterialsDownloadResourceEvent();
        downloadResourceEvent.setContentType(cutContent.getType());
        downloadResourceEvent.setContext(getApplication());
        downloadResourceEvent.setUrl(cutContent.getDownloadUrl());
        downloadResourceEvent.setContentId(cutContent.getContentId());
        downloadResourceEvent.setContentName(cutContent.getContentName());
        downloadResourceEvent.setCategoryId(cutContent.getCategoryId());
        downloadResourceEvent.setCategoryName(cutContent.getCategoryName());
        downloadResourceEvent.setChecksum(cutContent.getChecksum());
        downloadResourceEvent.setEncryptionKey(cutContent.getEncryptionKey());
        // Progress, success and failure come back through AnimationDownloadListener into the three
        // download LiveData fields.
        MaterialsCloudDataManager.downloadResource(downloadResourceEvent,
            new AnimationDownloadListener(this, materialsDownloadState, cutContent));
    }

    public HVEEffect addAnimationEffect(EditActionHandler editActionHandler, HVEAsset asset, String effectName, String effectPath,
        String effectId, long startTime, long endTime, boolean isEnter, boolean isChangeAnimPlayStartTime,
        boolean isNextActionDeselect) {
        HVEEffect hveEffect = null;
        // Only visible assets take animation effects; any other asset returns null and leaves the
        // history name unchanged.
        if (!(asset instanceof HVEVisibleAsset)) {
            return hveEffect;
        }
        HVEVisibleAsset hveVisibleAsset = (HVEVisibleAsset) asset;
        if (hveVisibleAsset != null) {
            // The animation runs for the length of the given range: startTime 1000 and endTime
            // 1500 give 500.
            long playTime = endTime - startTime;
            hveEffect = isEnter ? hveVisibleAsset.appendEnterAnimationEffect(
                    new HVEEffect.Options(effectName, effectId, effectPath), playTime, isNextActionDeselect)
                : hveVisibleAsset.appendLeaveAnimationEffect(
                    new HVEEffect.Options(effectName, effectId, effectPath), playTime, isNextActionDeselect);
            // The handler's animation range moves to startTime..endTime only when this flag is
            // set.
            if (isChangeAnimPlayStartTime) {
                editActionHandler.updateAnimationRange(startTime, endTime);
            }
        }
        // Names the newest history entry according to whether an enter or a leave animation was
        // added.
        if (videoEditor != null) {
            videoEditor.getHistoryManager()
                .setTopActionName(
                    isEnter ? getApplication().getResources().getString(R.string.action_add_in_anim)
                        : getApplication().getResources().getString(R.string.action_add_out_anim));
        }
        return hveEffect;
    }

    public TextAnimation createTextAnimation(EditActionHandler editActionHandler, HVEAsset asset, String effectName, String effectPath,
        String effectId, long startTime, long endTime, TextAnimation.Type animationType, boolean isNextActionDeselect) {
        if (!(asset instanceof HVEVisibleAsset)) {
            return null;
        }
        HVEVisibleAsset hveVisibleAsset = (HVEVisibleAsset) asset;
        // The factory builds the animation from the material path and time range; setting the
        // requested type on the result lets later reads by type match.
        TextAnimation textAnimation = TextAnimationFactory.create(editActionHandler, hveVisibleAsset,
            effectPath, startTime, endTime, animationType, isNextActionDeselect, effectId);
        if (textAnimation != null) {
            textAnimation.setAnimationType(animationType);
        }
        return textAnimation;
    }

    public void removeAnimationAt(EditActionHandler editActionHandler, HVEAsset asset,
        Map<Integer, AnimationEffectInfo> animationEffectMap, int postition) {
        // The edit state is reset even when the slot is empty and nothing is removed.
        editActionHandler.resetEditState();
        if (asset != null && animationEffectMap.get(postition) != null) {
            AnimationEffectInfo animationEffectInfo = animationEffectMap.get(postition);
            removeAnimation(asset, animationEffectInfo);
            // Only the given key is cleared; its paired key keeps the info unless the caller
            // clears it, as removeAnimation by uuid does.
            animationEffectMap.put(postition, null);
        }
    }

    public void removeAnimation(HVEAsset asset, AnimationEffectInfo animationEffectInfo) {
        if (asset != null && animationEffectInfo != null) {
            // Text animations are removed by setting the path for their type to empty strings;
            // other assets drop the effect at its index. A missing text animation or effect leaves
            // the asset as it is.
            if (asset instanceof HVEWordAsset) {
                HVEWordAsset wordAsset = (HVEWordAsset) asset;
                TextAnimation textAnimation = animationEffectInfo.getTextAnimation();
                if (textAnimation == null) {
                    return;
                }
                wordAsset.setAnimationPath("", "", textAnimation.getAnimationType());
            } else {
                HVEEffect hveEffect = animationEffectInfo.getEffect();
                if (hveEffect == null) {
                    return;
                }
                asset.removeEffect(hveEffect.getIndex());
            }
        }
    }

    public MutableLiveData<Map<Integer, AnimationEffectInfo>> getAnimationEffectsMap() {
        return animationEffectsMap;
    }

    public void resetAnimationMap(Map<Integer, AnimationEffectInfo> animationEffectMap) {
        // Clears the six keys of the three slot pairs; key 2 is never written and reads as absent.
        animationEffectMap.put(0, null);
        animationEffectMap.put(1, null);
        animationEffectMap.put(3, null);
        animationEffectMap.put(4, null);
        animationEffectMap.put(5, null);
        animationEffectMap.put(6, null);
    }

    public void loadEffectAnimations(HVEAsset asset, Map<Integer, AnimationEffectInfo> animationEffectsMap,
        HVEEffect.HVEEffectType hveEffectType) {
        if (null == asset) {
            return;
        }
        List<HVEEffect> effects = asset.getEffectsWithType(hveEffectType);
        // With no effects of this type, every slot keeps the null set by resetAnimationMap.
        if (effects.isEmpty()) {
            return;
        }
        // If several effects of one kind exist, the later one in the list overwrites the earlier
        // one's slots.
        for (HVEEffect effect : effects) {
            // Loop effects flagged CYCLE_TYPE span the whole asset, keep their own duration
            // separately, and skip the type check below.
            if (effect.getBooleanVal("CYCLE_TYPE")) {
                String effectName = effect.getOptions().getEffectName();
                String effectPath = effect.getOptions().getEffectPath();
                String effectId = effect.getOptions().getEffectId();
                long cycleStartTime = asset.getStartTime();
                long cycleEndTime = asset.getEndTime();
                long cycleDuration = effect.getDuration();
                AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo(effectName, effectPath,
                    effectId, effect, cycleStartTime, cycleEndTime, cycleDuration);
                animationEffectsMap.put(6, animationEffectInfo);
                animationEffectsMap.put(3, animationEffectInfo);
                continue;
            }
            String animationType = effect.getStringVal("animation_type");
            // Effects with no animation_type value fill no slot.
            if (null == animationType) {
                continue;
            }
            if (animationType.equals("enter_animation")) {
                String effectName = effect.getOptions().getEffectName();
                String effectPath = effect.getOptions().getEffectPath();
                String effectId = effect.getOptions().getEffectId();
                long enterAnimStartTime = asset.getStartTime();
                // The enter range starts at the asset start: an asset from 2000 to 8000 with a 500
                // enter effect gives 2000..2500.
                long enterAnimEndTime = asset.getStartTime() + effect.getDuration();
                long enterAnimDuration = effect.getDuration();
                AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo(effectName, effectPath,
                    effectId, effect, enterAnimStartTime, enterAnimEndTime, enterAnimDuration);
                animationEffectsMap.put(4, animationEffectInfo);
                animationEffectsMap.put(0, animationEffectInfo);
            }
            if (animationType.equals("leave_animation")) {
                String effectName = effect.getOptions().getEffectName();
                String effectPath = effect.getOptions().getEffectPath();
                String effectId = effect.getOptions().getEffectId();
                // The leave range ends at the asset end: the same asset with a 500 leave effect
                // gives 7500..8000.
                long leaveAnimStartTime = asset.getEndTime() - effect.getDuration();
                long leaveAnimEndTime = asset.getEndTime();
                long leaveAnimDuration = effect.getDuration();
                AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo(effectName, effectPath,
                    effectId, effect, leaveAnimStartTime, leaveAnimEndTime, leaveAnimDuration);
                animationEffectsMap.put(5, animationEffectInfo);
                animationEffectsMap.put(1, animationEffectInfo);
            }
        }
    }

    public void loadTextAnimations(HVEAsset asset, Map<Integer, AnimationEffectInfo> animationEffectsMap) {
        if (null == asset) {
            return;
        }
        // Only text assets carry text animations; other assets leave the map as it is.
        if (!(asset instanceof HVEWordAsset)){
            return;
        }
        HVEWordAsset wordAsset = (HVEWordAsset) asset;
        TextAnimation textEnterAnimation = wordAsset.getAnimation(TextAnimation.Type.ENTER);
        if (textEnterAnimation != null) {
            // Each animation's type is set from the kind it was read as, so removeAnimation later
            // clears the path of that same type.
            textEnterAnimation.setAnimationType(TextAnimation.Type.ENTER);
            String effectPath = textEnterAnimation.getMaterialInfo().localPath;
            String effectId = textEnterAnimation.getMaterialInfo().cloudId;
            long enterAnimStartTime = asset.getStartTime();
            long enterAnimEndTime = asset.getStartTime() + textEnterAnimation.getDuration();
            long enterAnimDuration = textEnterAnimation.getDuration();
            // Text animations get an empty name; their path and cloud id come from the material
            // info.
            AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo("", effectPath, effectId,
                    textEnterAnimation, enterAnimStartTime, enterAnimEndTime, enterAnimDuration);
            animationEffectsMap.put(4, animationEffectInfo);
            animationEffectsMap.put(0, animationEffectInfo);
        }

        TextAnimation textLeaveAnimation = wordAsset.getAnimation(TextAnimation.Type.LEAVE);
        if (textLeaveAnimation != null) {
            textLeaveAnimation.setAnimationType(TextAnimation.Type.LEAVE);
            String effectPath = textLeaveAnimation.getMaterialInfo().localPath;
            String effectId = textLeaveAnimation.getMaterialInfo().cloudId;
            long leaveAnimStartTime = asset.getEndTime() - textLeaveAnimation.getDuration();
            long leaveAnimEndTime = asset.getEndTime();
            long leaveAnimDuration = textLeaveAnimation.getDuration();
            AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo("", effectPath, effectId,
                    textLeaveAnimation, leaveAnimStartTime, leaveAnimEndTime, leaveAnimDuration);
            animationEffectsMap.put(5, animationEffectInfo);
            animationEffectsMap.put(1, animationEffectInfo);
        }

        TextAnimation textCycleAnimation = wordAsset.getAnimation(TextAnimation.Type.LOOP);
        if (textCycleAnimation != null) {
            textCycleAnimation.setAnimationType(TextAnimation.Type.LOOP);
            String effectPath = textCycleAnimation.getMaterialInfo().localPath;
            String effectId = textCycleAnimation.getMaterialInfo().cloudId;
            long cycleAnimStartTime = asset.getStartTime();
            long cycleAnimEndTime = asset.getEndTime();
            // The loop info spans the whole asset, but its duration is the loop length rather than
            // the asset length.
            long cycleAnimDuration = textCycleAnimation.getLoopDuration();
            AnimationEffectInfo animationEffectInfo = new AnimationEffectInfo("", effectPath, effectId,
                    textCycleAnimation, cycleAnimStartTime, cycleAnimEndTime, cycleAnimDuration);
            animationEffectsMap.put(6, animationEffectInfo);
            animationEffectsMap.put(3, animationEffectInfo);
        }
    }

    public void setVideoEditor(HuaweiVideoEditor videoEditor){
        this.videoEditor = videoEditor;
    }

    /**
     * Set by initAnimations and null until then.
     */
    private EditActionHandler previewViewModel;

    /** The editing screen's view model the preview selects through. */
    public EditActionHandler getPreviewViewModel() {
        return previewViewModel;
    }

    /** Starts a panel on asset: the animations it has fill the slots. */
    public Map<Integer, AnimationEffectInfo> initAnimations(EditActionHandler handler, HVEAsset asset,
        HVEEffect.HVEEffectType hveEffectType) {
        previewViewModel = handler;
        // A new map on each call, so infos from a previous asset do not carry over.
        Map<Integer, AnimationEffectInfo> map = new HashMap<>();
        resetAnimationMap(map);
        if (asset instanceof HVEWordAsset) {
            loadTextAnimations(asset, map);
        } else {
            loadEffectAnimations(asset, map, hveEffectType);
        }
        // setValue delivers at once and must be called on the main thread, unlike the postValue
        // calls used for network results.
        animationEffectsMap.setValue(map);
        return map;
    }

    /** Takes the animation in slot off the asset, then reads the slots anew from the asset. */
    public void updateAnimation(HVEEffect.HVEEffectType hveEffectType, HVEAsset asset,
        Map<Integer, AnimationEffectInfo> animationEffectMap, int slot) {
        // Removal uses the info in the given slot; resetting and then reloading rebuilds every
        // slot from what the asset still holds, so both keys of the removed pair end up null.
        removeAnimation(asset, animationEffectMap.get(slot));
        resetAnimationMap(animationEffectMap);
        loadEffectAnimations(asset, animationEffectMap, hveEffectType);
    }

    /** Takes the text animation in slot off the text with uuid. */
    public void removeAnimation(EditActionHandler editActionHandler, HVEAsset asset, String uuid, int slot) {
        Map<Integer, AnimationEffectInfo> map = animationEffectsMap.getValue();
        // The uuid check stops a call meant for another asset from changing this one.
        if (map != null && asset != null && asset.getUuid().equals(uuid)) {
            removeAnimationAt(editActionHandler, asset, map, slot);
            // Also clears the paired key: slot 0 clears 4, slot 1 clears 5, and slot 3 clears 6.
            map.put(slot == 3 ? 6 : slot + 4, null);
        }
    }
}
