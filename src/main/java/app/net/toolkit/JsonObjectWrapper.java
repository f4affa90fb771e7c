/*
 * Wraps an org.json object so it can be passed as a JSONObject, routing each overridden accessor,
 * mutator and serializer to a held object, inner. It also adds lenient readers that return null or
 * -1 instead of throwing. Nested objects and arrays fetched through getJSONObject, getJSONArray,
 * getSubObject and getSubArray come back as JsonObjectWrapper and JsonArrayWrapper, so traversal
 * stays in wrapper types. Because inner is transient, Java serialization goes through writeObject
 * and readObject, which store the object as JSON text and parse it again, so a deserialized copy
 * holds a new inner. Failed lenient reads are logged through FLog only when its debug flag is on.
 */
package app.net.toolkit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

import app.log.FLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards every call to the wrapped object inner. The inherited JSONObject state is never filled, so
 * an added override must delegate to inner.
 */
public class JsonObjectWrapper extends JSONObject implements Serializable
{
    /**
     * Marked transient so default serialization skips it. Its content travels as a string through
     * writeObject and readObject instead.
     */
    private transient JSONObject inner;

    /**
     * Writes the default fields first, then inner's JSON text or null. readObject must read them
     * back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(inner == null ? null : inner.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must come after defaultReadObject to match the write order. A null string restores a
        // null inner.
        String s = (String) in.readObject();
        try {
            inner = s == null ? null : new JSONObject(s);
        } catch (JSONException e) {
            // Turns a parse failure into IOException, the checked type readObject may throw,
            // keeping only the message.
            throw new IOException(e.getMessage());
        }
    }

    public JsonObjectWrapper() {
        inner = new JSONObject();
    }

    public JsonObjectWrapper(JSONObject json) {
        inner = json;
    }

    /**
     * Returns true when both references are the same object, or when both are non-null and their
     * toString output matches character for character. One null and one non-null gives false.
     * Because text is compared, two objects whose keys serialize in a different order do not
     * match.
     */
    public boolean sameAs(JSONObject other) {
        if (inner == other) return true;
        if (inner == null || other == null) return false;
        return inner.toString().equals(other.toString());
    }

    @Override
    public JSONObject accumulate(String name, Object value) throws JSONException {
        return inner.accumulate(name, value);
    }

    /**
     * Returns null when the key is absent or holds JSON null, since both make isNull true. It also
     * returns null when the value cannot be read as a boolean, so callers cannot tell these cases
     * apart.
     */
    @Deprecated
    public Boolean getBooleanOrNull(String key) {
        if (inner.isNull(key)) return null;
        try {
            return inner.getBoolean(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Same null rules as getBooleanOrNull, applied to getDouble.
     */
    @Deprecated
    public Double getDoubleOrNull(String key) {
        if (inner.isNull(key)) return null;
        try {
            return inner.getDouble(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Starts from -1 and overwrites it only on a successful read. A missing key, a JSON null or an
     * unreadable value therefore all return -1, the same as a stored -1.
     */
    public double getDoubleOrDefault(String key) {
        double d = -1;
        if (inner.isNull(key)) return d;
        try {
            d = inner.getDouble(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
        }
        return d;
    }

    @Override()
    public Object get(String key) throws JSONException {
        return inner.get(key);
    }

    @Override()
    public boolean getBoolean(String key) throws JSONException {
        return inner.getBoolean(key);
    }

    @Override()
    public double getDouble(String key) throws JSONException {
        return inner.getDouble(key);
    }

    @Override()
    public int getInt(String key) throws JSONException {
        return inner.getInt(key);
    }

    @Override()
    public long getLong(String key) throws JSONException {
        return inner.getLong(key);
    }

    @Override()
    public String getString(String key) throws JSONException {
        return inner.getString(key);
    }

    /**
     * Integer counterpart of getDoubleOrNull, with the same null rules.
     */
    @Deprecated
    public Integer getIntegerOrNull(String key) {
        if (inner.isNull(key)) return null;

        try {
            return inner.getInt(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
            return null;
        }
    }

    @Override()
    public boolean has(String key) {
        return inner.has(key);
    }

    @Override
    public int hashCode() {
        return inner.hashCode();
    }

    /**
     * 如果读取失败，返回-1
     */
    public int getIntOrDefault(String key) {
        // A missing key or a JSON null also returns -1, before any read is tried, so a stored -1
        // looks the same as an absent key.
        if (inner.isNull(key)) return -1;
        try {
            return inner.getInt(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
        }
        return -1;
    }

    @Override()
    public boolean isNull(String key) {
        return inner.isNull(key);
    }

    /**
     * 取子数组，如果找不到返回null
     */
    public JsonArrayWrapper getSubArray(String key) {
        // Besides a missing key, a JSON null or a non-array value also gives null. The non-array
        // case comes from the swallowed JSONException.
        if (inner.isNull(key)) return null;

        try {
            return new JsonArrayWrapper(inner.getJSONArray(key));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 取子对象，如果找不到返回null
     */
    public JsonObjectWrapper getSubObject(String key) {
        // Absent keys, JSON null and non-object values all give null. Unlike
        // JsonArrayWrapper.subObject, the element is wrapped only once.
        if (inner.isNull(key)) return null;

        try {
            return new JsonObjectWrapper(inner.getJSONObject(key));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override()
    public Iterator keys() {
        return inner.keys();
    }

    @Deprecated
    public Long getLongOrNull(String key) {
        if (inner.isNull(key)) return null;

        try {
            return inner.getLong(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
            return null;
        }
    }

    @Override()
    public int length() {
        return inner.length();
    }

    @Deprecated
    public String getStringOrNull(String key) {
        if (inner.isNull(key)) return null;
        try {
            return inner.getString(key);
        } catch (JSONException e) {
            if (FLog.debugEnabled) FLog.error(JsonObjectWrapper.class.getName(), e.getMessage());
            return null;
        }
    }

    @Override()
    public JSONArray names() {
        return inner.names();
    }

    @Override()
    public Object opt(String key) {
        return inner.opt(key);
    }

    @Override()
    public boolean optBoolean(String key) {
        return inner.optBoolean(key);
    }

    @Override()
    public boolean optBoolean(String key, boolean defaultValue) {
        return inner.optBoolean(key, defaultValue);
    }

    @Override()
    public double optDouble(String key) {
        return inner.optDouble(key);
    }

    @Override()
    public double optDouble(String key, double defaultValue) {
        return inner.optDouble(key, defaultValue);
    }

    @Override()
    public int optInt(String key) {
        return inner.optInt(key);
    }

    @Override()
    public int optInt(String key, int defaultValue) {
        return inner.optInt(key, defaultValue);
    }

    /**
     * Returns a wrapper so nested arrays stay wrapped. A failure throws JSONException instead of
     * giving the null that getSubArray returns.
     */
    @Override()
    public JsonArrayWrapper getJSONArray(String key) throws JSONException {
        return new JsonArrayWrapper(inner.getJSONArray(key));
    }

    @Override()
    public JsonObjectWrapper getJSONObject(String key) throws JSONException {
        // Throwing counterpart of getSubObject, wrapping the element once.
        return new JsonObjectWrapper(inner.getJSONObject(key));
    }

    @Override()
    public JSONArray optJSONArray(String key) {
        // Hands back the raw nested array rather than a wrapper, or null when the key is absent or
        // holds another type.
        return inner.optJSONArray(key);
    }

    @Override()
    public JSONObject optJSONObject(String key) {
        return inner.optJSONObject(key);
    }

    @Override()
    public long optLong(String key) {
        return inner.optLong(key);
    }

    @Override()
    public long optLong(String key, long defaultValue) {
        return inner.optLong(key, defaultValue);
    }

    @Override()
    public String optString(String key) {
        return inner.optString(key);
    }

    @Override()
    public String optString(String key, String defaultValue) {
        return inner.optString(key, defaultValue);
    }

    /**
     * Every put method returns inner rather than this wrapper, so chained calls act on the inner
     * object.
     */
    @Override()
    public JSONObject put(String key, boolean value) throws JSONException {
        return inner.put(key, value);
    }

    @Override()
    public JSONObject put(String key, double value) throws JSONException {
        return inner.put(key, value);
    }

    @Override()
    public JSONObject put(String key, int value) throws JSONException {
        return inner.put(key, value);
    }

    @Override()
    public JSONObject put(String key, long value) throws JSONException {
        return inner.put(key, value);
    }

    @Override()
    public JSONObject put(String key, Object value) throws JSONException {
        return inner.put(key, value);
    }

    @Override()
    public JSONObject putOpt(String key, Object value) throws JSONException {
        return inner.putOpt(key, value);
    }

    @Override()
    public Object remove(String key) {
        // Removes the key from inner and returns the removed value, or null when the key was
        // absent.
        return inner.remove(key);
    }

    @Override()
    public JSONArray toJSONArray(JSONArray names) throws JSONException {
        return inner.toJSONArray(names);
    }

    @Override
    public String toString() {
        // Output is inner's JSON text, which is also what writeObject stores and what sameAs
        // compares.
        return inner.toString();
    }

    @Override()
    public String toString(int indentSpaces) throws JSONException {
        return inner.toString(indentSpaces);
    }
}
