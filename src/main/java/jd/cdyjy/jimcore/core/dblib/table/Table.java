/*
 * Builds by reflection the mapping the statement builders use, and caches it per class: table
 * name, the id field and an ordered map of stored columns. Fields are gathered from the topmost
 * superclass down, so parent columns come first. That order is the one create, insert and update
 * all follow.
 */
package jd.cdyjy.jimcore.core.dblib.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.db.DbUtils;

/**
 * The mapping of an entity class: table name, id and the stored fields. A field is stored unless
 * it is static, transient or @Transient, and only if its type is a string, number or boolean.
 */
public class Table {
    private static final Map<Class<?>, Table> sTables = new ConcurrentHashMap<>();

    public final String tableName;
    public final Id id;
    public final Map<String, ColumnField> columnMap;
    public final String execAfterTableCreated;

    private Table(Class<?> type) {
        tableName = TableUtils.getTableName(type);
        jd.cdyjy.jimcore.core.dblib.annotation.Table t = type.getAnnotation(jd.cdyjy.jimcore.core.dblib.annotation.Table.class);
        // An empty string when the class has no @Table annotation.
        execAfterTableCreated = t == null ? "" : t.execAfterTableCreated();
        Id foundId = null;
        Map<String, ColumnField> columns = new LinkedHashMap<>();
        List<Class<?>> hierarchy = new ArrayList<>();
        // Inserting at index 0 reverses the climb, so the list runs from the topmost superclass
        // down to type itself.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) hierarchy.add(0, c);
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Transient.class)) continue;
                if (!ColumnField.isSupported(f.getType())) continue;
                Column col = f.getAnnotation(Column.class);
                // A @Column whose column name is empty falls back to the field name.
                String name = col != null && col.column().length() > 0 ? col.column() : f.getName();
                // Only the first field named id, matched by field name rather than column name,
                // becomes the id. Because parents are scanned first, a parent's id wins, and an id
                // field in a subclass becomes an ordinary column.
                if ("id".equals(f.getName()) && foundId == null) {
                    foundId = new Id(f, name);
                } else {
                    // A later field with the same column name replaces the earlier entry, but
                    // LinkedHashMap keeps the position of the first one.
                    columns.put(name, new ColumnField(f, name));
                }
            }
        }
        id = foundId;
        columnMap = columns;
    }

    public static Table get(DbUtils db, Class<?> type) {
        Table t = sTables.get(type);
        if (t == null) {
            t = new Table(type);
            // The cache is keyed by class alone, so one mapping serves every later call for that
            // class.
            sTables.put(type, t);
        }
        return t;
    }
}
