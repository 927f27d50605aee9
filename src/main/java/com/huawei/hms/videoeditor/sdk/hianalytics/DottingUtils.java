/*
 * Builds an event 11005 from four menu and asset strings and posts it through the shared analytics
 * provider, which finds the application context itself.
 */
package com.huawei.hms.videoeditor.sdk.hianalytics;

import com.huawei.hms.videoeditor.sdk.hianalytics.imp.HianalyticsEvent11005;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class DottingUtils {
   /**
    * All four values go to the event unchanged; nulls are not filtered here.
    */
   public static void postEvent11005(String mainMenu, String actionMenu, String assetType, String editMenu) {
        HianalyticsEvent11005 hianalyticsEvent11005 = new HianalyticsEvent11005();
        hianalyticsEvent11005.setMainMenu(mainMenu);
        hianalyticsEvent11005.setActionMenu(actionMenu);
        hianalyticsEvent11005.setAssetType(assetType);
        hianalyticsEvent11005.setEditMenu(editMenu);
        HianalyticsLogProvider.getInstance().postEvent(hianalyticsEvent11005);
    }

}
