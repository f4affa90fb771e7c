package jd.cdyjy.jimcore.core.dblib.table;

import java.lang.reflect.Field;

/**
 * The id column of an entity (the field named id): an auto-increment integer key.
 */
public class Id extends ColumnField {
    public Id(Field field, String columnName) {
        super(field, columnName);
    }

    /** The id, or null while the entity has none yet (0). */
    @Override
    public Object getColumnValue(Object entity) {
        Object v = super.getColumnValue(entity);
        if (v instanceof Number && ((Number) v).longValue() == 0) return null;
        return v;
    }

    public void setAutoIncrementId(Object entity, long id) {
        try {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) field.set(entity, (int) id);
            else field.set(entity, id);
        } catch (IllegalAccessException ignored) {
        }
    }
}
