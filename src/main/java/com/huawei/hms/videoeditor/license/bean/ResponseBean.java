/*
 * Holds a license response's return code and message, both empty by default, plus a data object
 * that stays null until assigned.
 */
package com.huawei.hms.videoeditor.license.bean;

import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

@KeepOriginal
public class ResponseBean {
    private String retCode = "";
    private String retMsg = "";
    private ResponseData data;

    public ResponseData getResponseData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
