// Stand-in value type of the editing engine (com.huawei.hms.videoeditor.sdk.bean.HVECut): the
// crop of a visible asset.
package com.huawei.hms.videoeditor.sdk.bean;

public class HVECut {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public HVECut(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
