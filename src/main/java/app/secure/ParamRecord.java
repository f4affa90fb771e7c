/*
 * Mutable record holding a name, a summary, arrays of keys and values, and two public extra
 * strings. The three constructors differ only in how many of the extras they set, leaving the rest
 * null.
 */
package app.secure;

public final class ParamRecord {
    public static final float DEFAULT_FACTOR = 0.75f;
    public String extraInfo;
    public String extraData;
    private String name;
    private String summary;
    /**
     * The arrays are stored and returned as the same references, so a caller changing an element
     * also changes this record.
     */
    private String[] keys;
    private String[] values;

    /**
     * No argument is checked, so any field may be null and keys and values may differ in length.
     */
    public ParamRecord(String name, String summary, String[] keys, String[] values) {
        this.name = name;
        this.summary = summary;
        this.keys = keys;
        this.values = values;
    }

    public ParamRecord(String name, String summary, String[] keys, String[] values, String extraInfo) {
        this.name = name;
        this.summary = summary;
        this.keys = keys;
        this.values = values;
        this.extraInfo = extraInfo;
    }

    public ParamRecord(String name, String summary, String[] keys, String[] values, String extraInfo, String extraData) {
        this.name = name;
        this.summary = summary;
        this.keys = keys;
        this.values = values;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
    }

    public String getName() {
        return this.name;
    }

    public String getSummary() {
        return this.summary;
    }

    public String[] getKeys() {
        return this.keys;
    }

    public String[] getValues() {
        return this.values;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setKeys(String[] keys) {
        this.keys = keys;
    }


    public void setValues(String[] values) {
        this.values = values;
    }
}
