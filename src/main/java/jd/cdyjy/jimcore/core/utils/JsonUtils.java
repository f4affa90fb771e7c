package jd.cdyjy.jimcore.core.utils;

import android.util.Log;

import b.e.a.B;
import b.e.a.C;
import b.e.a.D;
import b.e.a.E;
import b.e.a.G;
import b.e.a.q;
import b.e.a.r;
import b.e.a.w;
import b.e.a.z;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * JsonUtils 工具类， 封装了Json与类型对象之间的转换
 */
public class JsonUtils
{
    private static final String TAG = "JsonUtils";

    private static JsonUtils    sInstance = null;

    private static q mGson = null;

    private JsonUtils()
    {
        // The constructor assigns the static mGson, so every instance method works only after
        // getInstance has built an instance.
        mGson = new r().e()
                .a((Type) Double.class, (Object) new E<Double>()
                {
                    @Override
                    public w serialize(Double src, Type typeOfSrc,
                            D context)
                    {
                        // whole-number doubles are written as longs
                        if (src != null && src == src.longValue())
                        {
                            return new C(src.longValue());
                        }
                        return new C(src);
                    }
                }).a();
    }

    public static JsonUtils getInstance()
    {
        if (sInstance == null)
        {
            synchronized (JsonUtils.class)
            {
                sInstance = new JsonUtils();
            }
        }
        return sInstance;
    }

    public <T> T fromJson(String json, Class<T> classOfT)
    {
        T object = null;
        try
        {
            // Only this overload catches parse failures and returns null. The other fromJson
            // overloads let exceptions reach the caller.
            object = (T) mGson.a(json, classOfT);
        }
        catch (G e)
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
    public z getEl(String json)
    {
        return new B().a(json).l();
    }

    public <T> T fromJson(String json, Type typeOfT)
    {
        return mGson.a(json, typeOfT);
    }
    
    public <T> T fromJson(w json, Class<T> classOfT)
    {
        return mGson.a(json, classOfT);
    }

    public <T> T fromJson(w json, Type typeOfT)
    {
        return mGson.a(json, typeOfT);
    }
    
    public <T> T fromJson(Reader json, Class<T> classOfT)
    {
        return mGson.a(json, classOfT);
    }

    public <T> T fromJson(Reader json, Type typeOfT)
    {
        return mGson.a(json, typeOfT);
    }
    
    public String toJson(Object obj)
    {
        return mGson.a(obj);
    }
    
    public String toJson(Object obj, Type type){
        return mGson.a(obj, type);
    }
}
