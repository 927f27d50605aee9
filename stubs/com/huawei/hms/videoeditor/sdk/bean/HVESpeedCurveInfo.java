// Stand-in value type of the editing engine (com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurveInfo):
// the speed curve a video asset plays along, its name and its points kept per curve source.
package com.huawei.hms.videoeditor.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HVESpeedCurveInfo {
    private final String name;
    private final String source;
    private final Map<String, List<HVESpeedCurvePoint>> curves = new HashMap<>();

    public HVESpeedCurveInfo(String name, String source, List<HVESpeedCurvePoint> points) {
        this.name = name;
        this.source = source;
        curves.put(source, new ArrayList<>(points));
    }

    public String getName() { return name; }

    public List<HVESpeedCurvePoint> getCurves(String source) { return curves.get(source); }

    /** The played length over the source length: the mean of 1/speed along the curve. */
    public float timeFactor() {
        List<HVESpeedCurvePoint> points = curves.get(source);
        if (points == null || points.size() < 2) {
            return 1f;
        }
        double sum = 0;
        int steps = 200;
        for (int s = 0; s < steps; s++) {
            float t = (s + 0.5f) / steps;
            int k = 1;
            while (k < points.size() - 1 && points.get(k).time < t) {
                k++;
            }
            HVESpeedCurvePoint a = points.get(k - 1);
            HVESpeedCurvePoint b = points.get(k);
            float f = b.time > a.time ? Math.max(0, Math.min(1, (t - a.time) / (b.time - a.time))) : 0;
            sum += 1.0 / Math.max(0.1f, a.speed + (b.speed - a.speed) * f);
        }
        return (float) (sum / steps);
    }
}
