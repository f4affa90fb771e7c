package app.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Key/value data sent or answered by a request; its text is the JSON object of the entries.
 */
public class MapResponse extends LinkedHashMap<String, Object> {

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
