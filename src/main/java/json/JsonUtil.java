/*
 * Each instance keeps one Gson for both directions; Gson is thread-safe, so one instance may be
 * shared across threads.
 */
package json;

import com.google.gson.Gson;

/**
 * JSON to and from beans, on Gson.
 */
public class JsonUtil {
    private final Gson gson = new Gson();

    public String toJson(Object bean) {
        return gson.toJson(bean);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
