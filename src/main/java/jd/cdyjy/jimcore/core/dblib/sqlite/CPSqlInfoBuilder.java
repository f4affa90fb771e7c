/*
 * Builds raw SQLite INSERT, REPLACE and UPDATE text, and ContentValues, from an entity's column
 * key/value list obtained through SqlInfoBuilder.entity2KeyValueList. Each value is written into
 * the SQL as a literal by converterColumnVal, which quotes strings after passing them through
 * escape. The batch methods and buildOperationSql put that SQL text in the selection string of a
 * delete operation aimed at CPCoreDatabase.CONTENT_URI_RAW, so the content provider receives the
 * whole statement rather than bound arguments. Every member is static, and the only shared state
 * is the log tag.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import jd.cdyjy.jimcore.core.dblib.cp.CPCoreDatabase;
import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.table.Id;
import jd.cdyjy.jimcore.core.dblib.table.KeyValue;
import jd.cdyjy.jimcore.core.dblib.table.Table;
import jd.cdyjy.jimcore.core.dblib.table.TableUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;

public class CPSqlInfoBuilder {
    private final static String TAG = CPSqlInfoBuilder.class.getSimpleName();

    /**
     * Copies each non-null value into ContentValues under its column key. Values of types other
     * than the eight boxed types tested below are dropped without notice. Returns null when the
     * entity yields no key/value pairs, so callers must check the result before using it.
     */
    public static ContentValues buildContentValues(DbUtils db, Object entity) throws DbException {
        List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db, entity);
        if(keyValueList.size() == 0) return null;
        ContentValues cv = new ContentValues();
        for(KeyValue kv : keyValueList) {
            Object value = kv.value;
            // A null value is skipped, so the column is left out of the ContentValues rather than
            // stored as NULL.
            if(value == null) continue;

            if (value instanceof String) {
                cv.put(kv.key, (String)value);
            } else if (value instanceof Integer) {
                cv.put(kv.key, (Integer)value);
            } else if (value instanceof Long) {
                cv.put(kv.key, (Long)value);
            } else if (value instanceof Short) {
                cv.put(kv.key, (Short)value);
            } else if (value instanceof Boolean) {
                cv.put(kv.key, (Boolean)value);
            } else if (value instanceof Float) {
                cv.put(kv.key, (Float)value);
            } else if (value instanceof Double) {
                cv.put(kv.key, (Double)value);
            } else if (value instanceof Byte) {
                cv.put(kv.key, (Byte)value);
            }
        }
        return cv;
    }

    /**
     * Builds one raw-URI operation per entity, each carrying that entity's INSERT text. An
     * exception ends the loop and is only logged, so the returned list holds just the operations
     * built before the failure, possibly none. Null or empty input returns null instead of an
     * empty list.
     */
    public static ArrayList<ContentProviderOperation> buildInsertBatchOperaton(List<? extends Object> entities)
    {
        if(entities == null || entities.isEmpty()) return null;

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation.Builder builder = null;
        SqlInfo sqlInfo = null;
        try {
            for(Object entity : entities)
            {
                // Looks up the shared database handle through DbHelper.db() again for each entity.
                sqlInfo = buildRawInsertSqlInfo(DbHelper.db(), entity);
                builder = ContentProviderOperation.newDelete(CPCoreDatabase.CONTENT_URI_RAW);
                builder.withSelection(sqlInfo.getSql(), null);
                operations.add(builder.build());
            }
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "buildBatchInsertForSql.exception:"+ e.toString());
        }

        return operations;
    }

    public static ContentProviderOperation buildOperationSql(String sql)
    {
        // A null or empty string returns null instead of an operation, so callers adding the
        // result to a batch should check it first.
        if(!TextUtils.isEmpty(sql))
        {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(CPCoreDatabase.CONTENT_URI_RAW);
            builder.withSelection(sql, null);
            return builder.build();
        }

        return null;
    }

    /**
     * Produces INSERT INTO table (cols) VALUES (vals) from the entity's non-null values. For
     * example, keys a, b and c holding "x", null and 5 give INSERT INTO t (a,c) VALUES ('x',5).
     */
    public static SqlInfo buildRawInsertSqlInfo(DbUtils db, Object entity) throws DbException {
        List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db, entity);
        if(keyValueList.size() == 0) return null;
        SqlInfo result = new SqlInfo();

        StringBuffer sbSql = new StringBuffer();
        sbSql.append("INSERT INTO ");
        sbSql.append(TableUtils.getTableName(entity.getClass()));
        sbSql.append(" (");
        for(KeyValue kv : keyValueList) {
            if(kv.value == null) continue;
            sbSql.append(kv.key).append(",");
        }
        // Removes the comma after the last column name.
        sbSql.deleteCharAt(sbSql.length() - 1);
        sbSql.append(") VALUES (");
        int proCount = keyValueList.size();
        // Both loops skip the same null entries, so values stay in step with their columns. If the
        // skip rules differed, values would shift onto the wrong columns.
        for(int i = 0; i < proCount; i++) {
            Object value = keyValueList.get(i).value;
            if(value == null) continue;
            sbSql.append(converterColumnVal(value));
            sbSql.append(",");
        }
        sbSql.deleteCharAt(sbSql.length() - 1);
        sbSql.append(")");
        result.setSql(sbSql.toString());
        return result;
    }

    /**
     * Has the same shape as the INSERT builder but uses SQLite's REPLACE INTO. When a row
     * conflicts on a unique or primary key, SQLite deletes it before inserting the new one.
     */
    public static SqlInfo buildRawReplaceSqlInfo(DbUtils db, Object entity) throws DbException {
        List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db, entity);
        if(keyValueList.size() == 0) return null;
        SqlInfo result = new SqlInfo();

        StringBuffer sbSql = new StringBuffer();
        sbSql.append("REPLACE INTO ");
        sbSql.append(TableUtils.getTableName(entity.getClass()));
        sbSql.append(" (");
        for(KeyValue kv : keyValueList) {
            if(kv.value == null) continue;
            sbSql.append(kv.key).append(",");
        }
        sbSql.deleteCharAt(sbSql.length() - 1);
        sbSql.append(") VALUES (");
        int proCount = keyValueList.size();
        for(int i = 0; i < proCount; i++) {
            Object value = keyValueList.get(i).value;
            if(value == null) continue;
            sbSql.append(converterColumnVal(value));
            sbSql.append(",");
        }
        sbSql.deleteCharAt(sbSql.length() - 1);
        sbSql.append(")");
        result.setSql(sbSql.toString());
        return result;
    }

    /**
     * Produces UPDATE table SET col=val,... WHERE idColumn=idValue, with the id column taken from
     * Table.get. Null values are never written, so this cannot set a column to NULL. A null id
     * throws DbException, because without it the WHERE clause would not identify a row.
     */
    public static SqlInfo buildRawUpdateSqlInfo(DbUtils db, Object entity, String... updateColumnNames) throws DbException {
        List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db, entity);
        if(keyValueList.size() == 0) return null;
        HashSet<String> updateColumnNameSet = null;
        // Null or empty varargs leave the set null, and then every non-null column is written.
        if(updateColumnNames != null && updateColumnNames.length > 0) {
            updateColumnNameSet = new HashSet<String>(updateColumnNames.length);
            Collections.addAll(updateColumnNameSet, updateColumnNames);
        }

        Table table = Table.get(db, entity.getClass());
        Id id = table.id;
        Object idValue = id.getColumnValue(entity);
        if(idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        SqlInfo result = new SqlInfo();

        StringBuffer sbSql = new StringBuffer("UPDATE ");
        sbSql.append(table.tableName);
        sbSql.append(" SET ");
        for(KeyValue kv : keyValueList) {
            if(updateColumnNameSet != null && !updateColumnNameSet.contains(kv.key)) continue;
            if(kv.value == null) continue;
            sbSql.append(kv.key);
            sbSql.append("=");
            sbSql.append(converterColumnVal(kv.value));
            sbSql.append(",");
        }
        sbSql.deleteCharAt(sbSql.length() - 1);
        // WhereBuilder.b produces the single id condition and decides how idValue is rendered.
        sbSql.append(" WHERE ").append(WhereBuilder.b(id.getColumnName(), "=", idValue));

        result.setSql(sbSql.toString());
        return result;
    }

    /**
     * Uses a caller-supplied WHERE clause and does no id lookup. The table name comes from
     * TableUtils rather than Table.get.
     */
    public static SqlInfo buildRawUpdateSqlInfo(DbUtils db, Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        List<KeyValue> keyValueList = SqlInfoBuilder.entity2KeyValueList(db, entity);
        if(keyValueList.size() == 0) return null;
        HashSet<String> updateColumnNameSet = null;
        if(updateColumnNames != null && updateColumnNames.length > 0) {
            updateColumnNameSet = new HashSet<String>(updateColumnNames.length);
            Collections.addAll(updateColumnNameSet, updateColumnNames);
        }

        String tableName = TableUtils.getTableName(entity.getClass());
        SqlInfo result = new SqlInfo();

        StringBuffer sbSql = new StringBuffer("UPDATE ");
        sbSql.append(tableName);
        sbSql.append(" SET ");

        for(KeyValue kv : keyValueList) {
            if(updateColumnNameSet != null && !updateColumnNameSet.contains(kv.key)) continue;
            if(kv.value == null) continue;
            sbSql.append(kv.key);
            sbSql.append("=");
            sbSql.append(converterColumnVal(kv.value));
            sbSql.append(",");
        }
        sbSql.deleteCharAt(sbSql.length() - 1);
        // A null or itemless whereBuilder returns the UPDATE without any WHERE clause, which
        // changes every row of the table.
        if(whereBuilder == null || whereBuilder.getWhereItemSize() <= 0) {
            result.setSql(sbSql.toString());
            return result;
        }

        sbSql.append(" WHERE ").append(whereBuilder.toString());
        result.setSql(sbSql.toString());
        return result;
    }

    /**
     * Works like buildInsertBatchOperaton but emits REPLACE text. It takes List<Object> rather
     * than a wildcard list, so a list of a concrete entity type has to be cast before it is passed
     * in.
     */
    public static ArrayList<ContentProviderOperation> buildReplaceBatchOperaton(List<Object> entities)
    {
        if(entities == null || entities.isEmpty()) return null;

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation.Builder builder = null;
        SqlInfo sqlInfo = null;

        try {
            for(Object entity : entities)
            {
                sqlInfo = buildRawReplaceSqlInfo(DbHelper.db(), entity);
                builder = ContentProviderOperation.newDelete(CPCoreDatabase.CONTENT_URI_RAW);
                builder.withSelection(sqlInfo.getSql(), null);
                operations.add(builder.build());
            }
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "buildReplaceBatchOperaton.exception:"+ e.toString());
        }
        return operations;
    }

    /**
     * 字段转换成合法的sql字符串
     * */
    public static String converterColumnVal(Object value) {
        // Integral values use Locale.US so the digits stay ASCII. Types not tested here return
        // null, and StringBuffer.append writes that as the text null, which SQL reads as NULL.
        if (value instanceof String) {
            return String.format("'%s'", escape((String)value));
        } else if (value instanceof Integer) {
            return String.format(Locale.US, "%d", value);
        } else if (value instanceof Long) {
            return String.format(Locale.US, "%d", value);
        } else if (value instanceof Short) {
            return String.format(Locale.US, "%d", value);
        } else if (value instanceof Boolean) {
            // Booleans become the integers 1 and 0, for example true becomes 1.
            return String.format(Locale.US, "%d", ((Boolean)value? 1:0));
        } else if (value instanceof Float) {
            // Written with the shortest decimal form that keeps the value, e.g. 2.5f becomes 2.5.
            return String.valueOf(value);
        } else if (value instanceof Double) {
            // Double.toString can give exponent form, for example 1.0E10, which SQLite still reads
            // as a real literal.
            return String.valueOf(value);
        } else if (value instanceof Byte) {
            // A byte is written inside quotes, so a value of 7 becomes the text literal '7'.
            return String.format(Locale.US, "'%d'", value);
        }
        return null;
    }

    /**
     * 字符串安全转义
     * */
    public static String escape(String val) {
        // Doubles each single quote so the value cannot close its enclosing quotes early; for
        // example, it's becomes it''s. converterColumnVal reaches this only with a non-null
        // String.
        return val.replace("'", "''");
    }
}
