/*
 * Holds a SQL string with its positional bind values, filled by the statement builders. Values
 * must be added in the order their ? marks appear in the text, and they are read back either as
 * objects or as strings.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQL statement and the values bound to its ? parameters.
 */
public class SqlInfo {
    private String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    public String[] getBindArgsAsStrings() {
        String[] out = new String[bindArgs.size()];
        // A null stays null rather than becoming the text "null"; any other value goes through
        // String.valueOf, so the Integer 1 becomes "1".
        for (int i = 0; i < out.length; i++) out[i] = bindArgs.get(i) == null ? null : String.valueOf(bindArgs.get(i));
        return out;
    }
}
