/*
 * Static helpers shared by the materials screens, none of which keep state. They build and append
 * to log strings and fetch app resources through AppContextHolder. They also create and style
 * HVEWordStyle objects, copy a local path between contents while replacing a list entry, and post
 * an error string to LiveData while logging the exception.
 */
package com.huawei.hms.videoeditor.ui.materials;

import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.ui.common.AppContextHolder;
import util.StringBuilderHelper;

import java.util.List;

public class MaterialsUtils {
    public static StringBuilder createBuilder(String message) {
        return new StringBuilder(message);
    }

    public static StringBuilder appendWithDelimiter(StringBuilder builder, String suffix, char delimiter, String message) {
        // The builder passed in is changed in place and then returned, so calls can be chained on
        // it.
        StringBuilderHelper.appendParts(builder, suffix, delimiter, message);
        return builder;
    }

    public static Resources getAppResources() {
        // Relies on the context held by AppContextHolder; no context of its own is passed in.
        return AppContextHolder.getInstance().getContext().getResources();
    }

    /**
     * Adds item to dataList before building the style. The returned style is new and is not added
     * to the list.
     */
    public static HVEWordStyle addWordStyle(List dataList, Object item, int fontColor, int strokeColor, int fontSize) {
        dataList.add(item);
        HVEWordStyle wordStyle = new HVEWordStyle();
        wordStyle.setFontColor(fontColor);
        wordStyle.setStrokeColor(strokeColor);
        wordStyle.setFontSize(fontSize);
        return wordStyle;
    }

    public static StringBuilder copyLocalPathAndSet(MaterialsCutContent source, MaterialsCutContent target, List dataList, int index, Object item) {
        target.setLocalPath(source.getLocalPath());
        // List.set replaces the entry at this index, so the index must already exist in the list,
        // or an IndexOutOfBoundsException is thrown. The returned StringBuilder is empty and
        // unrelated to the arguments.
        dataList.set(index, item);
        return new StringBuilder();
    }

    public static void postErrorMessage(Application application, int errorMessage, MutableLiveData<String> errorLiveData, Exception exception, String logTag) {
        // The resource id is resolved to text here. postValue hands it to LiveData observers
        // asynchronously and may be called off the main thread.
        errorLiveData.postValue(application.getString(errorMessage));
        SmartLog.e(logTag, exception.getMessage());
    }

    public static void applyWordStyleEffects(HVEWordStyle wordStyle, int strokeFineness, int shadowColor, int backgroundColor) {
        wordStyle.setStrokeFineness(strokeFineness);
        wordStyle.setShadowColor(shadowColor);
        wordStyle.setBackgroundColor(backgroundColor);
    }

    public static void logLocalPath(MaterialsCutContent content, StringBuilder builder, String logTag) {
        // The caller's builder keeps the appended path after this call.
        builder.append(content.getLocalPath());
        SmartLog.i(logTag, builder.toString());
    }

    public static void logValue(String logMessage, int value, String logTag) {
        // Plain concatenation with no separator, e.g. a message of "progress" and a value of 42
        // logs "progress42".
        SmartLog.i(logTag, logMessage + value);
    }
}
