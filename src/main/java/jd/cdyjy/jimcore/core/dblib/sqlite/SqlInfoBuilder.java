/*
 * Turns a mapped entity class or object into SQLite statements, using the mapping cached by
 * Table.get for the table name, id and columns. Insert and update read field values through
 * ColumnField and add them as bind values in the same loop that writes each ?, so the text and the
 * argument list stay aligned. Delete takes its condition and values from a WhereBuilder. The
 * create-table text carries no bind values.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.table.ColumnField;
import jd.cdyjy.jimcore.core.dblib.table.KeyValue;
import jd.cdyjy.jimcore.core.dblib.table.Table;
import jd.cdyjy.jimcore.db.DbUtils;

/**
 * Builds the statements of the entity mapping, with the values as ? parameters.
 */
public class SqlInfoBuilder {

    /** The id (when the entity has one) and every stored column with the entity's values. */
    public static List<KeyValue> entity2KeyValueList(DbUtils db, Object entity) throws DbException {
        if (entity == null) throw new DbException("entity is null");
        Table table = Table.get(db, entity.getClass());
        List<KeyValue> list = new ArrayList<>();
        // An id of 0 comes back from Id as null and is left out, so an insert lets SQLite assign
        // the key.
        if (table.id != null) {
            Object idValue = table.id.getColumnValue(entity);
            if (idValue != null) list.add(new KeyValue(table.id.getColumnName(), idValue));
        }
        for (ColumnField f : table.columnMap.values()) {
            // Null column values are kept in the list; the insert then drops them, while the
            // update builds its own list and writes nulls.
            list.add(new KeyValue(f.getColumnName(), f.getColumnValue(entity)));
        }
        return list;
    }

    public static SqlInfo buildCreateTableSqlInfo(Table table) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.tableName).append(" (");
        // The id column is written first and declared INTEGER PRIMARY KEY AUTOINCREMENT; every
        // other column takes TEXT, REAL or INTEGER from sqlType.
        if (table.id != null) sb.append(table.id.getColumnName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        for (ColumnField f : table.columnMap.values()) {
            sb.append('"').append(f.getColumnName()).append("\" ").append(f.sqlType()).append(',');
        }
        // Removes the comma after the last column before closing the list.
        sb.deleteCharAt(sb.length() - 1).append(')');
        return new SqlInfo(sb.toString());
    }

    /** INSERT (or REPLACE when replace is set) of the entity's non-null values. */
    public static SqlInfo buildInsertSqlInfo(DbUtils db, Object entity, boolean replace) throws DbException {
        List<KeyValue> kvs = entity2KeyValueList(db, entity);
        SqlInfo info = new SqlInfo();
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (KeyValue kv : kvs) {
            // A null value adds neither a column nor a ? nor a bind value, so marks and args stay
            // matched and that column takes the table's default.
            if (kv.value == null) continue;
            cols.append('"').append(kv.key).append("\",");
            marks.append("?,");
            info.addBindArg(kv.value);
        }
        // Example: an entity whose id is 0 and whose fields are all null leaves nothing here, so
        // it fails instead of building an empty column list.
        if (cols.length() == 0) throw new DbException("nothing to insert for " + entity.getClass());
        cols.deleteCharAt(cols.length() - 1);
        marks.deleteCharAt(marks.length() - 1);
        info.setSql((replace ? "REPLACE INTO " : "INSERT INTO ") + Table.get(db, entity.getClass()).tableName
                + " (" + cols + ") VALUES (" + marks + ")");
        return info;
    }

    /** UPDATE of every stored column (nulls included) of the row with the entity's id. */
    public static SqlInfo buildUpdateSqlInfo(DbUtils db, Object entity) throws DbException {
        Table table = Table.get(db, entity.getClass());
        Object idValue = table.id == null ? null : table.id.getColumnValue(entity);
        // Without an id value no row can be targeted, so an entity with no id field, or with an id
        // of 0, fails here.
        if (idValue == null) throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        SqlInfo info = new SqlInfo();
        StringBuilder sb = new StringBuilder("UPDATE ").append(table.tableName).append(" SET ");
        for (ColumnField f : table.columnMap.values()) {
            sb.append('"').append(f.getColumnName()).append("\"=?,");
            info.addBindArg(f.getColumnValue(entity));
        }
        // The id's value is bound after all SET values because its ? is the last one in the text.
        // Example: columns a and b give UPDATE t SET "a"=?,"b"=? WHERE id=? with the arguments a,
        // b, id.
        sb.deleteCharAt(sb.length() - 1).append(" WHERE ").append(table.id.getColumnName()).append("=?");
        info.addBindArg(idValue);
        info.setSql(sb.toString());
        return info;
    }

    public static SqlInfo buildDeleteSqlInfo(DbUtils db, Class<?> type, WhereBuilder where) {
        StringBuilder sb = new StringBuilder("DELETE FROM ").append(Table.get(db, type).tableName);
        List<Object> args = new ArrayList<>();
        // A null or empty builder adds no WHERE clause, so the statement deletes every row of the
        // table.
        if (where != null && where.getWhereItemSize() > 0) {
            sb.append(" WHERE ");
            where.appendTo(sb, args);
        }
        SqlInfo info = new SqlInfo(sb.toString());
        // appendTo fills args in ? order, and they are copied into the SqlInfo in that same order.
        for (Object a : args) info.addBindArg(a);
        return info;
    }
}
