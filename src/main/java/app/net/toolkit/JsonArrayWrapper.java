package app.net.toolkit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards every call to the wrapped array j. The inherited JSONArray state stays empty, so a new
 * override must also delegate to j or it will see no elements.
 */
public class JsonArrayWrapper extends JSONArray
{
    private JSONArray j;

    public JsonArrayWrapper() {
        j = new JSONArray();
    }

    /**
     * Keeps the given array without copying, so changes made through this wrapper show in ja and
     * the reverse.
     */
    public JsonArrayWrapper(JSONArray ja) {
        j = ja;
    }

    /**
     * Returns null instead of throwing when the index is out of range or the element is not an
     * array.
     */
    public JsonArrayWrapper subArray(int i) {
        try {
            return new JsonArrayWrapper(j.getJSONArray(i));
        } catch (JSONException e) { 
            return null;
        }
    }

    /**
     * Returns null on failure, as subArray does, but for an object element.
     */
    public JsonObjectWrapper subObject(int i)  {
        try {
            return new JsonObjectWrapper(new JsonObjectWrapper(j.getJSONObject(i)));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof JsonArrayWrapper) {
            obj = ((JsonArrayWrapper) obj).j;
        }
        return j.equals(obj);
    }

    @Override()
    public Object get(int index) throws JSONException {
        return j.get(index);
    }

    @Override()
    public boolean getBoolean(int index) throws JSONException {
        return j.getBoolean(index);
    }

    @Override()
    public double getDouble(int index) throws JSONException {
        return j.getDouble(index);
    }

    @Override()
    public int getInt(int index) throws JSONException {
        return j.getInt(index);
    }

    /**
     * Typed getters wrap nested values. The opt variants below return the raw org.json types
     * instead.
     */
    @Override()
    public JsonArrayWrapper getJSONArray(int index) throws JSONException {
        return new JsonArrayWrapper(j.getJSONArray(index));
    }

    @Override()
    public JsonObjectWrapper getJSONObject(int index) throws JSONException {
        return new JsonObjectWrapper(new JsonObjectWrapper(j.getJSONObject(index)));
    }

    @Override()
    public long getLong(int index) throws JSONException {
        return j.getLong(index);
    }

    @Override()
    public String getString(int index) throws JSONException {
        return j.getString(index);
    }

    @Override
    public int hashCode() {
        return j.hashCode();
    }

    @Override()
    public boolean isNull(int index) {
        return j.isNull(index);
    }

    @Override()
    public String join(String separator) throws JSONException {
        return j.join(separator);
    }

    @Override()
    public int length() {
        return j.length();
    }

    @Override()
    public Object opt(int index) {
        return j.opt(index);
    }

    @Override()
    public boolean optBoolean(int index) {
        return j.optBoolean(index);
    }

    @Override()
    public boolean optBoolean(int index, boolean fallback) {
        return j.optBoolean(index, fallback);
    }

    @Override()
    public double optDouble(int index) {
        return j.optDouble(index);
    }

    @Override()
    public double optDouble(int index, double fallback) {
        return j.optDouble(index, fallback);
    }

    @Override()
    public int optInt(int index) {
        return j.optInt(index);
    }

    @Override()
    public int optInt(int index, int fallback) {
        return j.optInt(index, fallback);
    }

    /**
     * Not wrapped, unlike getJSONArray. Returns null when the element is missing or is not an
     * array.
     */
    @Override()
    public JSONArray optJSONArray(int index) {
        return j.optJSONArray(index);
    }

    @Override()
    public JSONObject optJSONObject(int index) {
        return j.optJSONObject(index);
    }

    @Override()
    public long optLong(int index) {
        return j.optLong(index);
    }

    @Override()
    public long optLong(int index, long fallback) {
        return j.optLong(index, fallback);
    }

    @Override()
    public String optString(int index) {
        return j.optString(index);
    }

    @Override()
    public String optString(int index, String fallback) {
        return j.optString(index, fallback);
    }

    /**
     * Every put method returns j itself rather than this wrapper, so chained calls continue on the
     * inner array.
     */
    @Override()
    public JSONArray put(boolean value) {
        return j.put(value);
    }

    @Override()
    public JSONArray put(double value) throws JSONException {
        return j.put(value);
    }

    @Override()
    public JSONArray put(int value) {
        return j.put(value);
    }

    @Override()
    public JSONArray put(int index, boolean value) throws JSONException {
        return j.put(index, value);
    }

    @Override()
    public JSONArray put(int index, double value) throws JSONException {
        return j.put(index, value);
    }

    @Override()
    public JSONArray put(int index, int value) throws JSONException {
        return j.put(index, value);
    }

    @Override()
    public JSONArray put(int index, long value) throws JSONException {
        return j.put(index, value);
    }

    @Override()
    public JSONArray put(int index, Object value) throws JSONException {
        return j.put(index, value);
    }

    @Override()
    public JSONArray put(long value) {
        return j.put(value);
    }

    @Override()
    public JSONArray put(Object value) {
        return j.put(value);
    }

    @Override()
    public JSONObject toJSONObject(JSONArray names) throws JSONException {
        return j.toJSONObject(names);
    }

    @Override
    public String toString() {
        return j.toString();
    }

    @Override()
    public String toString(int indentSpaces) throws JSONException {
        return j.toString(indentSpaces);
    }
}
