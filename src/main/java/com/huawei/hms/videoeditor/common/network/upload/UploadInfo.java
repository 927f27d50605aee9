package com.huawei.hms.videoeditor.common.network.upload;

import com.google.gson.JsonObject;

/**
 * The server's reply to an upload: its code, message and data object.
 */
public class UploadInfo {
    private int retCode;

    private String message;

    private JsonObject jsonObject;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
