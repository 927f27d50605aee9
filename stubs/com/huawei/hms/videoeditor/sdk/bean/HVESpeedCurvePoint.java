// Stand-in value type of the editing engine (com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurvePoint):
// one point of a speed curve, the speed at a place through the clip (time 0 its start, 1 its end).
package com.huawei.hms.videoeditor.sdk.bean;

public class HVESpeedCurvePoint {
    public float time;
    public float speed;

    public HVESpeedCurvePoint(float time, float speed) {
        this.time = time;
        this.speed = speed;
    }
}
