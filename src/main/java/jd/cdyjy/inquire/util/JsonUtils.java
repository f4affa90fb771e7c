package jd.cdyjy.inquire.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON helper for its own beans (gateway answers, drafts, links): a plain Gson, so fields
 * need no @Expose. The IM core's packets go through jd.cdyjy.jimcore.core.utils.JsonUtils instead.
 */
public class JsonUtils {

    private static final JsonUtils INSTANCE = new JsonUtils();

    private final Gson gson = new Gson();

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
