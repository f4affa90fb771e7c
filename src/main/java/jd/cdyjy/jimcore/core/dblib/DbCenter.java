package jd.cdyjy.jimcore.core.dblib;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * Opens the chat database (DbHelper.NAME, keyed with the core's key) and hands out its DbUtils.
 */
public class DbCenter {
    private final DbUtils mDbUtils;

    public DbCenter(Context context) {
        String path = context.getDatabasePath(DbHelper.NAME).getAbsolutePath();
        context.getDatabasePath(DbHelper.NAME).getParentFile().mkdirs();
        mDbUtils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(path, CoreCommonUtils.getKey(), null));
    }

    public DbUtils db() {
        return mDbUtils;
    }
}
