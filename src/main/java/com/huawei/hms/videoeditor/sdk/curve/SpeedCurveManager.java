/*
 * Reads a list of speed points from the first JSON file found by a depth-first search under a
 * path. Gson fills a private holder class whose field name matches the JSON key. A missing file, a
 * read error, malformed JSON, or JSON without points all give null, and read and parse errors are
 * also logged.
 */
package com.huawei.hms.videoeditor.sdk.curve;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.bean.HVESpeedCurvePoint;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the speed curve of a downloaded curve material: its folder holds a JSON file
 * {"points":[{"time":0,"speed":1},...]} (time 0 the clip's start, 1 its end).
 */
public class SpeedCurveManager {
    private static final String TAG = "SpeedCurveManager";

    /** The points of the curve at path (a JSON file, or the first one in that folder); null when none is read. */
    public static List<HVESpeedCurvePoint> getPointByJson(String path) {
        File file = findJson(new File(path));
        if (file == null) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            Curve curve = new Gson().fromJson(reader, Curve.class);
            // The points are returned in a new ArrayList owned by the caller.
            return curve == null || curve.points == null ? null : new ArrayList<>(curve.points);
        } catch (IOException | RuntimeException e) {
            SmartLog.e(TAG, "curve not read: " + e.getMessage());
            return null;
        }
    }

    private static File findJson(File file) {
        // listFiles returns null for anything that is not a readable folder, so such a path is
        // treated as a candidate file.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() && file.getName().endsWith(".json") ? file : null;
        }
        // listFiles returns entries in no fixed order, so when a folder holds several JSON files,
        // which one is chosen is not defined.
        for (File child : children) {
            File found = findJson(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static class Curve {
        /**
         * Gson fills this field by reflection, matching the JSON key by name.
         */
        List<HVESpeedCurvePoint> points;
    }
}
