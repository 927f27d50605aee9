/*
 * Holds word template editing state for a panel. setup stores the edit action handler and builds
 * an inserter bound to this view model, and the insert, replace and close calls delegate to that
 * inserter with the stored handler. The view model also exposes, as live data, the template last
 * picked by the panel's pages.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.ui.common.BaseViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditPanelController;

public class WordTemplateViewModel extends BaseViewModel {
    private EditActionHandler wordEditState;
    private TextBubbleInserter inserter;

    public WordTemplateViewModel(Application application) {
        super(application);
    }

    /**
     * setup must run before any delegating method or onCleared, because inserter stays null until
     * then.
     */
    public void setup(EditActionHandler editState, EditPanelController controller) {
        wordEditState = editState;
        inserter = new TextBubbleInserter(this, controller);
    }

    public EditActionHandler getWordEditState() {
        return wordEditState;
    }

    /**
     * Releases the inserter's pending messages.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        inserter.release();
    }

    public void closeMenu(EditPanelController controller) {
        inserter.closeMenu(controller);
    }

    public HVEAsset insertWordTemplate(HVETimeLine hveTimeLine, HuaweiVideoEditor editor,
        EditPanelController controller, MaterialsCutContent cutContent) {
        // The stored edit state is passed in as the action handler; if setup received null, the
        // inserter returns null without inserting.
        return inserter.insertWordTemplate(hveTimeLine, editor, controller, cutContent, wordEditState);
    }

    public void replaceWordTemplate(HuaweiVideoEditor editor, EditPanelController controller,
        MaterialsCutContent cutContent) {
        inserter.replaceWordTemplate(editor, controller, cutContent, wordEditState);
    }

    // The template the panel's pages picked last (downloaded), for the panel to put on the timeline.
    private final MutableLiveData<MaterialsCutContent> selectedContent = new MutableLiveData<>();

    public MutableLiveData<MaterialsCutContent> getSelectedContent() {
        return selectedContent;
    }

    public void setSelectedContent(MaterialsCutContent content) {
        // setValue must be called on the main thread and updates observers at once, unlike
        // postValue, which defers to the main thread.
        selectedContent.setValue(content);
    }
}
