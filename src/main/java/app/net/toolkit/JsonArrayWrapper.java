/*
 * Presents an existing org.json array through the JSONArray type and routes the overridden reads,
 * writes and serializers to a held array, inner. Element access that yields nested containers
 * comes back re-wrapped through subArray, subObject, getJSONArray and getJSONObject, so callers
 * can walk a tree without leaving wrapper types. The opt variants and the put methods hand back
 * raw org.json values instead. A failed lookup either throws JSONException from a get method or
 * gives null from a sub method. Object elements are returned as JsonObjectWrapper, the companion
 * type for objects.
 */
package app.net.toolkit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards every call to the wrapped array inner. The inherited JSONArray state stays empty, so a new
 * override must also delegate to inner or it will see no elements.
 */
public class JsonArrayWrapper extends JSONArray
{
    /**
     * Set once by a constructor. If a null array is passed in, every delegating call below throws
     * NullPointerException.
     */
    private JSONArray inner;

    /**
     * Starts with a fresh empty array, so length() is 0 until a put call adds to inner.
     */
    public JsonArrayWrapper() {
        inner = new JSONArray();
    }

    /**
     * Keeps the caller's array by reference without copying it, so edits made through the wrapper
     * and through ja change the same elements.
     */
    public JsonArrayWrapper(JSONArray ja) {
        inner = ja;
    }

    /**
     * Returns null when i is out of range or the element is not an array, because the
     * JSONException is swallowed here. For example, on [1,[2]] index 1 gives a wrapper of [2] and
     * index 0 gives null.
     */
    public JsonArrayWrapper subArray(int i) {
        try {
            return new JsonArrayWrapper(inner.getJSONArray(i));
        } catch (JSONException e) { 
            return null;
        }
    }

    /**
     * Follows the same null-on-failure rule as subArray, for object elements. The result is a
     * JsonObjectWrapper that delegates to a second JsonObjectWrapper around the element, so each
     * call passes through two forwarding layers before reaching the JSONObject.
     */
    public JsonObjectWrapper subObject(int i)  {
        try {
            return new JsonObjectWrapper(new JsonObjectWrapper(inner.getJSONObject(i)));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Unwraps a JsonArrayWrapper argument so that two wrappers compare by their inner arrays. Any
     * other argument, including a plain JSONArray, goes straight to inner.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JsonArrayWrapper) {
            obj = ((JsonArrayWrapper) obj).inner;
        }
        return inner.equals(obj);
    }

    @Override()
    public Object get(int index) throws JSONException {
        return inner.get(index);
    }

    @Override()
    public boolean getBoolean(int index) throws JSONException {
        return inner.getBoolean(index);
    }

    @Override()
    public double getDouble(int index) throws JSONException {
        return inner.getDouble(index);
    }

    @Override()
    public int getInt(int index) throws JSONException {
        return inner.getInt(index);
    }

    /**
     * Narrows the return type so nested arrays stay wrapped. Unlike subArray, a missing index or a
     * wrong type surfaces as JSONException rather than null.
     */
    @Override()
    public JsonArrayWrapper getJSONArray(int index) throws JSONException {
        return new JsonArrayWrapper(inner.getJSONArray(index));
    }

    /**
     * Throwing counterpart of subObject, with the same two-layer wrapping of the element.
     */
    @Override()
    public JsonObjectWrapper getJSONObject(int index) throws JSONException {
        return new JsonObjectWrapper(new JsonObjectWrapper(inner.getJSONObject(index)));
    }

    @Override()
    public long getLong(int index) throws JSONException {
        return inner.getLong(index);
    }

    @Override()
    public String getString(int index) throws JSONException {
        return inner.getString(index);
    }

    @Override
    public int hashCode() {
        return inner.hashCode();
    }

    @Override()
    public boolean isNull(int index) {
        return inner.isNull(index);
    }

    @Override()
    public String join(String separator) throws JSONException {
        return inner.join(separator);
    }

    @Override()
    public int length() {
        return inner.length();
    }

    @Override()
    public Object opt(int index) {
        return inner.opt(index);
    }

    @Override()
    public boolean optBoolean(int index) {
        return inner.optBoolean(index);
    }

    @Override()
    public boolean optBoolean(int index, boolean fallback) {
        return inner.optBoolean(index, fallback);
    }

    @Override()
    public double optDouble(int index) {
        return inner.optDouble(index);
    }

    @Override()
    public double optDouble(int index, double fallback) {
        return inner.optDouble(index, fallback);
    }

    @Override()
    public int optInt(int index) {
        return inner.optInt(index);
    }

    @Override()
    public int optInt(int index, int fallback) {
        return inner.optInt(index, fallback);
    }

    /**
     * Returns the raw nested array rather than a wrapper, or null when it is absent. Use
     * getJSONArray or subArray to stay in wrapper types.
     */
    @Override()
    public JSONArray optJSONArray(int index) {
        return inner.optJSONArray(index);
    }

    @Override()
    public JSONObject optJSONObject(int index) {
        return inner.optJSONObject(index);
    }

    @Override()
    public long optLong(int index) {
        return inner.optLong(index);
    }

    @Override()
    public long optLong(int index, long fallback) {
        return inner.optLong(index, fallback);
    }

    @Override()
    public String optString(int index) {
        return inner.optString(index);
    }

    @Override()
    public String optString(int index, String fallback) {
        return inner.optString(index, fallback);
    }

    /**
     * Every put method returns inner itself rather than this wrapper, so chained calls continue on the
     * inner array.
     */
    @Override()
    public JSONArray put(boolean value) {
        return inner.put(value);
    }

    @Override()
    public JSONArray put(double value) throws JSONException {
        return inner.put(value);
    }

    @Override()
    public JSONArray put(int value) {
        return inner.put(value);
    }

    @Override()
    public JSONArray put(int index, boolean value) throws JSONException {
        return inner.put(index, value);
    }

    @Override()
    public JSONArray put(int index, double value) throws JSONException {
        return inner.put(index, value);
    }

    @Override()
    public JSONArray put(int index, int value) throws JSONException {
        return inner.put(index, value);
    }

    @Override()
    public JSONArray put(int index, long value) throws JSONException {
        return inner.put(index, value);
    }

    @Override()
    public JSONArray put(int index, Object value) throws JSONException {
        return inner.put(index, value);
    }

    @Override()
    public JSONArray put(long value) {
        return inner.put(value);
    }

    @Override()
    public JSONArray put(Object value) {
        return inner.put(value);
    }

    @Override()
    public JSONObject toJSONObject(JSONArray names) throws JSONException {
        return inner.toJSONObject(names);
    }

    @Override
    public String toString() {
        // Serializes inner, so the text shows the wrapped elements and not the empty superclass
        // state.
        return inner.toString();
    }

    @Override()
    public String toString(int indentSpaces) throws JSONException {
        return inner.toString(indentSpaces);
    }
}
