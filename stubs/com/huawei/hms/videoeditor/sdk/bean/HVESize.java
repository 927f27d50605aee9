// Stand-in value type of the editing engine (com.huawei.hms.videoeditor.sdk.bean.HVESize).
package com.huawei.hms.videoeditor.sdk.bean;

public class HVESize {
    public float width;
    public float height;

    public HVESize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
