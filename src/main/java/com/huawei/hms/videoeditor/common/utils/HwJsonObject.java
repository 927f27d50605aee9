/*
 * Wraps a string-keyed map as a JSON-like object, and toString serializes that map through
 * GsonUtils. put replaces an HwJsonObject value, or a list whose first element is one, with the
 * underlying maps, so nested objects are stored as plain maps.
 */
package com.huawei.hms.videoeditor.common.utils;

import com.huawei.hms.videoeditor.common.network.http.ability.util.array.ArrayUtils;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@KeepOriginal
public class HwJsonObject {
    private Map<String, Object> data = new HashMap<>();

    @KeepOriginal
    public HwJsonObject() {
    }

    @KeepOriginal
    public HwJsonObject(Map<String, Object> map) {
        // The given map is kept by reference, so later puts also change the caller's map.
        data = map;
    }

    public Object get(String key) {
        return data.get(key);
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getString(String key) {
        Object value = data.get(key);
        // Any non-null value is turned into text through toString, so numbers and maps come back
        // as strings.
        return value == null ? null : value.toString();
    }

    public void put(String key, Object value) {
        if (value instanceof HwJsonObject) {
            data.put(key, ((HwJsonObject) value).getData());
        } else if (value instanceof List) {
            List list = (List) value;
            if (ArrayUtils.isEmpty(list)) {
                data.put(key, value);
            } else if (list.get(0) instanceof HwJsonObject) {
                ArrayList<Map<String, Object>> convertList = new ArrayList<>();
                for (HwJsonObject map : (List<HwJsonObject>) list) {
                    convertList.add(map.getData());
                }

                data.put(key, convertList);

            } else {
                data.put(key, value);
            }

        } else {
            data.put(key, value);
        }
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(data);
    }
}
