/*
 * Unlike the other events, this one has no postEvent of its own. Callers fill the four menu fields
 * through setters and then pass the event on. Any field left unset goes into the map as a null
 * value.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics.imp;

import com.huawei.hms.videoeditor.sdk.hianalytics.event.BaseInfoGatherEvent;

import java.util.LinkedHashMap;

/**
 * Event 11005: a click in the editor's menus.
 */
public class HianalyticsEvent11005 extends BaseInfoGatherEvent {
    private String mainMenu;
    private String actionMenu;
    private String assetType;
    private String editMenu;

    public void setMainMenu(String mainMenu) {
        this.mainMenu = mainMenu;
    }

    public void setActionMenu(String actionMenu) {
        this.actionMenu = actionMenu;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setEditMenu(String editMenu) {
        this.editMenu = editMenu;
    }

    @Override
    public String getEventId() {
        return "11005";
    }

    @Override
    protected void putEventData(LinkedHashMap<String, String> data) {
        // The keys are written in this fixed order, after the base fields.
        data.put("mainMenu", mainMenu);
        data.put("actionMenu", actionMenu);
        data.put("assetType", assetType);
        data.put("editMenu", editMenu);
    }
}
