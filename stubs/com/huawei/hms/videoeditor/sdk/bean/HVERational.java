// Stand-in value type of the editing engine (com.huawei.hms.videoeditor.sdk.bean.HVERational): the
// canvas aspect ratio num:dem.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVERational {
    public final int num;
    public final int dem;

    public HVERational(int num, int dem) {
        this.num = num;
        this.dem = dem;
    }
}
