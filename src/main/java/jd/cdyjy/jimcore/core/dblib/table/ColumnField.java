/*
 * Wraps one reflected field as a table column. The mapping reads the field to build insert and
 * update values and writes it from a query cursor. Only the fifteen types accepted by isSupported
 * are handled, and sqlType maps them to TEXT, REAL or INTEGER. Booleans are stored as 1 or 0 and
 * read back as true for any non-zero value.
 */
package jd.cdyjy.jimcore.core.dblib.table;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One stored field of an entity: its column name, SQL type, and how it is read and written.
 */
public class ColumnField {
    public final Field field;
    public final String columnName;

    public ColumnField(Field field, String columnName) {
        this.field = field;
        this.columnName = columnName;
        // Access is granted once here, so later reads and writes of private fields don't throw
        // IllegalAccessException.
        field.setAccessible(true);
    }

    public static boolean isSupported(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class;
    }

    public String sqlType() {
        Class<?> t = field.getType();
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        // int, long, short, byte, boolean and their wrappers all land on INTEGER.
        return "INTEGER";
    }

    public Object getColumnValue(Object entity) {
        try {
            Object v = field.get(entity);
            if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
            return v;
        } catch (IllegalAccessException e) {
            // A failed read yields null, which the insert then leaves out.
            return null;
        }
    }

    public void setValueFromCursor(Object entity, Cursor c, int index) {
        try {
            Class<?> t = field.getType();
            if (c.isNull(index)) {
                // A NULL cell leaves a primitive field at its current value, since a primitive
                // can't hold null; String and wrapper fields are set to null.
                if (!t.isPrimitive()) field.set(entity, null);
                return;
            }
            if (t == String.class) field.set(entity, c.getString(index));
            else if (t == int.class || t == Integer.class) field.set(entity, c.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, c.getLong(index));
            else if (t == short.class || t == Short.class) field.set(entity, c.getShort(index));
            else if (t == byte.class || t == Byte.class) field.set(entity, (byte) c.getInt(index));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, c.getInt(index) != 0);
            else if (t == float.class || t == Float.class) field.set(entity, c.getFloat(index));
            else if (t == double.class || t == Double.class) field.set(entity, c.getDouble(index));
        } catch (IllegalAccessException ignored) {
        }
    }

    public String getColumnName() {
        return columnName;
    }
}
