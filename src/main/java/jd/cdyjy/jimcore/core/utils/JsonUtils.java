/*
 * Wraps one lazily created Gson that converts between JSON and objects. It reads and writes only
 * fields marked with Gson's Expose annotation, and it writes whole-number Double values as
 * integers. getInstance builds it on the first call, and every conversion method then delegates to
 * the shared Gson. Only the fromJson overload taking a String and a Class catches errors, logging
 * them and returning null; the other overloads and getEl let Gson's exceptions reach the caller.
 */
package jd.cdyjy.jimcore.core.utils;

import android.util.Log;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JsonUtils 工具类， 封装了Json与类型对象之间的转换
 */
public class JsonUtils
{
    private static final String TAG = "JsonUtils";

    private static volatile JsonUtils sInstance = null;

    /**
     * Static, but assigned only in the private constructor, so it is set once getInstance has
     * created the instance.
     */
    private static Gson mGson = null;

    private JsonUtils()
    {
        // Fields without the Expose annotation are skipped in both directions.
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Double.class, new JsonSerializer<Double>()
                {
                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc,
                            JsonSerializationContext context)
                    {
                        // whole-number doubles are written as longs
                        if (src != null && src == src.longValue())
                        {
                            return new JsonPrimitive(src.longValue());
                        }
                        return new JsonPrimitive(src);
                    }
                }).create();
    }

    public static JsonUtils getInstance()
    {
        // The volatile sInstance lets callers after the first skip the lock. The second null check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (sInstance == null)
        {
            synchronized (JsonUtils.class)
            {
                if (sInstance == null)
                {
                    sInstance = new JsonUtils();
                }
            }
        }
        return sInstance;
    }

    public <T> T fromJson(String json, Class<T> classOfT)
    {
        T object = null;
        try
        {
            // Returns null when json is malformed or the conversion throws, after logging the
            // error.
            object = mGson.fromJson(json, classOfT);
        }
        catch (JsonSyntaxException e)
        {
            Log.e(TAG, "JsonUtils", e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "JsonUtils", e);
        }
        return object;
    }

    /**
     * 获取json的元素
     */
    public JsonObject getEl(String json)
    {
        // Throws if json is not valid JSON or its top level is not an object.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public <T> T fromJson(String json, Type typeOfT)
    {
        return mGson.fromJson(json, typeOfT);
    }
    
    public <T> T fromJson(JsonElement json, Class<T> classOfT)
    {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(JsonElement json, Type typeOfT)
    {
        return mGson.fromJson(json, typeOfT);
    }
    
    public <T> T fromJson(Reader json, Class<T> classOfT)
    {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader json, Type typeOfT)
    {
        return mGson.fromJson(json, typeOfT);
    }
    
    public String toJson(Object obj)
    {
        return mGson.toJson(obj);
    }
    
    public String toJson(Object obj, Type type){
        return mGson.toJson(obj, type);
    }
}
