package json;

import com.google.gson.Gson;

/**
 * JSON text of beans and maps.
 */
public class JsonUtil {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
