/*
 * Keeps a one-table SQLite store of server access points (TbTracker rows), reached by every static
 * call through one lazily built helper. Saving inserts a row and writes the new row id back into
 * the object. Deleting matches rows on type, host and port. Both reads go through query, which
 * turns each row into a new TbTracker in id order. The type column is split at
 * TbTracker.TheBorderOfTwoOpposingPowers. Failures are logged and swallowed, so a failed read
 * gives an empty or partial list.
 */
package jd.cdyjy.jimcore.core.dblib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tracker.TbTracker;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * The core's own small database of server access points (trackers).
 */
public class CoreSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "CoreSQLiteOpenHelper";
    private static final String NAME = "jimcore_tracker.db";
    private static final String TABLE = "tracker";
    private static CoreSQLiteOpenHelper sInstance;

    private CoreSQLiteOpenHelper(Context context) {
        super(context, NAME, null, 1);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. The helper holds the
     * application context, and the first getWritableDatabase call opens the file, creating the
     * table through onCreate.
     */
    private static synchronized SQLiteDatabase db() {
        if (sInstance == null) {
            sInstance = new CoreSQLiteOpenHelper(App.getAppContext());
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, host TEXT,"
                + " address TEXT, port INTEGER, ssl INTEGER, https INTEGER, coretype INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static void saveTrackerInfo(TbTracker t) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("type", t.type);
            cv.put("host", t.host);
            cv.put("address", t.address);
            cv.put("port", t.port);
            cv.put("ssl", t.ssl);
            cv.put("https", t.https);
            cv.put("coretype", t.coretype);
            // insert returns -1 when it fails, and that value then becomes the object's id.
            t.id = db().insert(TABLE, null, cv);
        } catch (Exception e) {
            LogUtils.e(TAG, "saveTrackerInfo: " + e);
        }
    }

    public static void deleteTrackerInfo(TbTracker t) {
        try {
            // String.valueOf turns a null host into the text "null", which never equals a NULL
            // column, so a row saved with a null host is not deleted by this call.
            db().delete(TABLE, "type = ? AND host = ? AND port = ?",
                    new String[]{String.valueOf(t.type), String.valueOf(t.host), String.valueOf(t.port)});
        } catch (Exception e) {
            LogUtils.e(TAG, "deleteTrackerInfo: " + e);
        }
    }

    /** The TCP access points, and the HTTP hosts of this core type. */
    public static List<TbTracker> getTrackerInfo(int coretype) {
        // Example with border B and coretype 2: a row of type B-1 and coretype 5 is returned, as
        // is one of type B+1 and coretype 2, but one of type B+1 and coretype 5 is not.
        return query("type < ? OR coretype = ?", new String[]{String.valueOf(TbTracker.TheBorderOfTwoOpposingPowers), String.valueOf(coretype)});
    }

    /** The HTTP hosts of this core type. */
    public static List<TbTracker> getHttpTrackerInfo(int coretype) {
        return query("type > ? AND coretype = ?", new String[]{String.valueOf(TbTracker.TheBorderOfTwoOpposingPowers), String.valueOf(coretype)});
    }

    private static List<TbTracker> query(String where, String[] args) {
        List<TbTracker> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Ordering by id gives insertion order. getColumnIndexOrThrow throws if a column is
            // missing, and the catch then leaves the list holding the rows read so far.
            c = db().query(TABLE, null, where, args, null, null, "id");
            while (c.moveToNext()) {
                TbTracker t = new TbTracker();
                t.id = c.getLong(c.getColumnIndexOrThrow("id"));
                t.type = c.getInt(c.getColumnIndexOrThrow("type"));
                t.host = c.getString(c.getColumnIndexOrThrow("host"));
                t.address = c.getString(c.getColumnIndexOrThrow("address"));
                t.port = c.getInt(c.getColumnIndexOrThrow("port"));
                t.ssl = c.getInt(c.getColumnIndexOrThrow("ssl"));
                t.https = c.getInt(c.getColumnIndexOrThrow("https"));
                t.coretype = c.getInt(c.getColumnIndexOrThrow("coretype"));
                list.add(t);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "query: " + e);
        } finally {
            // Closing in finally releases the cursor even when reading a row fails.
            if (c != null) c.close();
        }
        return list;
    }
}
