package com.huawei.hms.videoeditor.screenrecord.data;

import android.content.Intent;

import com.huawei.hms.videoeditor.screenrecord.R;
import com.huawei.hms.videoeditor.screenrecord.control.ButtonClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The status bar configuration in the recording background state.
 */
public class HVENotificationConfig {

    public boolean customLayoutSet;
    public final int layoutId;
    public int smallIcon;
    public int durationViewId;
    public Intent callingIntent;

    public HVENotificationConfig() {
        // Uses the SDK's own layout, icon and timer view, with customLayoutSet false, so the
        // default button listener is registered.
        this(false, R.layout.isd_sdk_notification_layout, R.drawable.isd_sdk_recording_icon, R.id.tv_notification_body_timer, null);
    }

    /**
     * Set the status bar layout template in the background.
     *
     * @param layoutId Input status bar layout Template ID.<br>
     */
    public HVENotificationConfig(int layoutId) {
        // With a custom layout, durationViewId is 0 and no default button listener is added.
        this(true, layoutId, R.drawable.isd_sdk_recording_icon, 0, null);
    }

    /**
     * Construct Notification Config
     * @param customLayoutSet customLayoutSet
     * @param layoutId layoutId
     * @param smallIcon smallIcon
     * @param durationViewId durationViewId
     * @param callingIntent callingIntent
     */
    public HVENotificationConfig(boolean customLayoutSet, int layoutId, int smallIcon, int durationViewId, Intent callingIntent) {
        this.customLayoutSet = customLayoutSet;
        this.layoutId = layoutId;
        this.smallIcon = smallIcon;
        this.durationViewId = durationViewId;
        this.callingIntent = callingIntent;
        if (!customLayoutSet) {
            // Every default-layout construction puts a new ButtonClickListener under
            // btn_notification, replacing any earlier one.
            addClickEvent(R.id.btn_notification, new ButtonClickListener(this));
        }
    }

    /**
     * Set the callback for clicking the status bar.
     *
     * @param buttonId Input the template view ID.
     * @param onClickListener Input NotificationClickListener.
     */
    public void addClickEvent(int buttonId, NotificationClickListener onClickListener) {
        // Adding an id that already exists replaces its listener but keeps its original insertion
        // position.
        actionList.put(buttonId, onClickListener);
    }

    /**
     * Static, so all instances share one map. Listeners added through one config are returned by
     * every config's getActionList.
     */
    public static Map<Integer, NotificationClickListener> actionList = new LinkedHashMap();

    public final Map<Integer, NotificationClickListener> getActionList() {
        return actionList;
    }

    /**
     * Whether to set customLayoutSet.
     *
     */
    public final boolean isCustomLayoutSet() {
        return customLayoutSet;
    }

    public void setCustomLayoutSet(boolean customLayoutSet) {
        this.customLayoutSet = customLayoutSet;
    }

    /**
     * Get layoutId.
     *
     */
    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Get smallIcon.
     *
     */
    public final int getSmallIcon() {
        return smallIcon;
    }

    public final void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    /**
     * Get durationViewId
     *
     */
    public final int getDurationViewId() {
        return durationViewId;
    }

    public final void setDurationViewId(int durationViewId) {
        this.durationViewId = durationViewId;
    }

    /**
     * Get callingIntent.
     *
     */
    public final Intent getCallingIntent() {
        return callingIntent;
    }

    public final void setCallingIntent(Intent callingIntent) {
        this.callingIntent = callingIntent;
    }

    /**
     * Set the callback for clicking the button.
     */
    public interface NotificationClickListener {
        /**
         * Callback on clicked.
         */
        void onClick();
    }
}
