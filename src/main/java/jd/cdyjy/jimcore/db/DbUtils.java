/*
 * Wraps one SQLCipher database handle and maps entity classes to tables through Table metadata.
 * Each entity operation first makes sure the table exists, then builds its SQL with SqlInfoBuilder
 * or a Selector and runs it through exec or query, which turn failures into DbException.
 * execNonQuery and execQuery log failures and return false or null instead. The transaction
 * methods delegate to the handle and must be called as begin, mark successful, then end in a
 * finally block. The batch insert goes through the content resolver rather than this handle.
 */
package jd.cdyjy.jimcore.db;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.dblib.cp.CPCoreDatabase;
import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.sqlite.CPSqlInfoBuilder;
import jd.cdyjy.jimcore.core.dblib.sqlite.Selector;
import jd.cdyjy.jimcore.core.dblib.sqlite.SqlInfo;
import jd.cdyjy.jimcore.core.dblib.sqlite.SqlInfoBuilder;
import jd.cdyjy.jimcore.core.dblib.sqlite.WhereBuilder;
import jd.cdyjy.jimcore.core.dblib.table.ColumnField;
import jd.cdyjy.jimcore.core.dblib.table.Table;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Entity access to the chat database: create tables from the entity classes, save, update,
 * find, count and delete rows, raw statements and queries, and transactions.
 */
public class DbUtils {
    private static final String TAG = "DbUtils";
    /**
     * Passed in by the caller and used by every method here; close() closes this handle, after
     * which the instance can no longer run statements.
     */
    private final SQLiteDatabase mDb;

    public DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }

    /**
     * Accepts null, and swallows any Throwable from close so a finally block never replaces the
     * exception already in flight.
     */
    public static void closeQuietly(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    /**
     * If setTransactionSuccessful was not called since beginTransaction, ending the transaction
     * rolls its changes back.
     */
    public void endTransaction() {
        mDb.endTransaction();
    }

    public void close() {
        mDb.close();
    }

    /** Runs a statement; false (and a log line) if it fails. */
    public boolean execNonQuery(String sql) {
        try {
            mDb.execSQL(sql);
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "execNonQuery: " + e + " sql=" + sql);
            return false;
        }
    }

    /**
     * Binds the arguments and rethrows any failure as DbException, so callers see errors that
     * execNonQuery would only log.
     */
    private void exec(SqlInfo info) throws DbException {
        try {
            mDb.execSQL(info.getSql(), info.getBindArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Runs a query; null (and a log line) if it fails. */
    public Cursor execQuery(String sql) {
        try {
            return mDb.rawQuery(sql, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "execQuery: " + e + " sql=" + sql);
            return null;
        }
    }

    private Cursor query(SqlInfo info) throws DbException {
        try {
            // rawQuery takes only string arguments, so bind values are passed through their string
            // forms.
            return mDb.rawQuery(info.getSql(), info.getBindArgsAsStrings());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        Table table = Table.get(this, type);
        // A table counts as existing when sqlite_master lists it. In that case the method returns
        // early and execAfterTableCreated does not run again.
        Cursor c = query(new SqlInfo("SELECT name FROM sqlite_master WHERE type='table' AND name='" + table.tableName + "'"));
        boolean exists;
        try {
            exists = c.getCount() > 0;
        } finally {
            closeQuietly(c);
        }
        if (exists) return;
        exec(SqlInfoBuilder.buildCreateTableSqlInfo(table));
        if (!TextUtils.isEmpty(table.execAfterTableCreated)) {
            // The post-create SQL is split at each ';', and blank pieces are skipped. Each piece
            // runs through execNonQuery, so a failing statement is logged and the remaining ones
            // still run.
            for (String sql : table.execAfterTableCreated.split(";")) {
                if (!TextUtils.isEmpty(sql.trim())) execNonQuery(sql);
            }
        }
    }

    private long lastInsertId(String tableName) throws DbException {
        // sqlite_sequence has rows only for AUTOINCREMENT tables, so other tables yield -1. Its
        // seq is the largest id issued so far: after inserting row 42 in the same transaction it
        // reads 42.
        Cursor c = query(new SqlInfo("SELECT seq FROM sqlite_sequence WHERE name='" + tableName + "'"));
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            closeQuietly(c);
        }
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        exec(SqlInfoBuilder.buildInsertSqlInfo(this, entity, false));
    }

    /** Saves the entity and sets its id to the new row's id. */
    public boolean saveBindingId(Object entity) throws DbException {
        // The table metadata is read before the transaction starts. The method returns true or
        // throws. When save or the id lookup throws, endTransaction runs without the success mark
        // and the insert is rolled back.
        Table table = Table.get(this, entity.getClass());
        beginTransaction();
        try {
            save(entity);
            if (table.id != null) table.id.setAutoIncrementId(entity, lastInsertId(table.tableName));
            setTransactionSuccessful();
            return true;
        } finally {
            endTransaction();
        }
    }

    public void update(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        exec(SqlInfoBuilder.buildUpdateSqlInfo(this, entity));
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        createTableIfNotExist(type);
        exec(SqlInfoBuilder.buildDeleteSqlInfo(this, type, where));
    }

    /**
     * A null WhereBuilder is passed on, so the delete applies to every row of the table.
     */
    public void deleteAll(Class<?> type) throws DbException {
        delete(type, null);
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        return findFirst(Selector.from(type));
    }

    /**
     * Limits the selector to one row and returns it, or null when no row matches.
     */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector.limit(1));
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Creates each row's entity through the type's no-arg constructor; a missing or inaccessible
     * constructor becomes a DbException. A column matching the id's column name goes to the id
     * field, any other to columnMap. Unmapped columns are skipped, and fields without a column
     * keep their initial values.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        createTableIfNotExist(type);
        Table table = Table.get(this, type);
        List<T> result = new ArrayList<>();
        Cursor c = query(selector.toSqlInfo());
        try {
            while (c.moveToNext()) {
                Object entity = type.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String name = c.getColumnName(i);
                    ColumnField f = table.id != null && table.id.getColumnName().equals(name) ? table.id : table.columnMap.get(name);
                    if (f != null) f.setValueFromCursor(entity, c, i);
                }
                result.add((T) entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            closeQuietly(c);
        }
        return result;
    }

    public long count(Selector selector) throws DbException {
        createTableIfNotExist(selector.getEntityType());
        Cursor c = query(selector.toCountSqlInfo());
        try {
            // An empty cursor gives 0.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            closeQuietly(c);
        }
    }

    /**
     * Inserts the entities in one batch through the core's content provider, which runs the
     * statements in one transaction.
     */
    public boolean exeInsertBatchOperaton(List<? extends Object> entities) {
        // False for a null or empty operation list, or for any exception from the provider. True
        // when applyBatch returns a result array.
        ArrayList<ContentProviderOperation> ops = CPSqlInfoBuilder.buildInsertBatchOperaton(entities);
        if (ops == null || ops.isEmpty()) return false;
        try {
            return App.getAppContext().getContentResolver().applyBatch(CPCoreDatabase.AUTHORITY, ops) != null;
        } catch (Exception e) {
            LogUtils.e(TAG, "exeInsertBatchOperaton: " + e);
            return false;
        }
    }
}
