package jd.cdyjy.jimcore.core.dblib.table;

import jd.cdyjy.jimcore.core.dblib.annotation.Table;

/**
 * Table name of an entity class: its @Table name, else the class name with dots as underscores.
 */
public class TableUtils {
    public static String getTableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        if (t != null && t.name().length() > 0) return t.name();
        return type.getName().replace('.', '_');
    }
}
