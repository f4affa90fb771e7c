/*
 * Provides the static data-access layer for the chat database, covering messages, contacts,
 * contact details, user info, settings and patient inquiries. Every static method reaches the
 * database through db(), which lazily builds one shared DbHelper whose DbCenter owns the SQLCipher
 * connection, so the first call from anywhere creates the instance with the app context. Many
 * queries are SQL strings scoped to the logged-in pin from owner(), and the table-name fields they
 * format are only filled once the constructor has run. Several writes keep the contacts table's
 * last-message, draft and unread-count columns in step with chat_message, grouping related
 * statements in one transaction. The save methods join a transaction the caller already has open
 * instead of starting their own.
 */
package jd.cdyjy.jimcore.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.dblib.DbCenter;
import jd.cdyjy.jimcore.core.dblib.entity.TbUserInfo;
import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.sqlite.Selector;
import jd.cdyjy.jimcore.core.dblib.sqlite.WhereBuilder;
import jd.cdyjy.jimcore.core.dblib.table.TableUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.PinyinUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;
import jd.cdyjy.jimcore.http.protocol.TCrashLog;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.ErpInfoGet;
import jd.cdyjy.jimcore.tools.GlobalUtils;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Its only constructor is private and is reached through the synchronized create, so callers work
 * only with the static methods and the shared instance behind db().
 */
public final class DbHelper {
    /**
     * Joins each contact of the owner to one chat_message row: the draft message when u3_draft is
     * set, otherwise the message named by u3_msgid. The left outer join keeps contacts that have
     * no matching message, with the t2 columns left null. The single %s takes the owner pin.
     */
    private static final String SQL_CQ_01 = "select t1.id,t1.u3_mypin,t1.u3_type,t1.u3_uid,t1.u3_namecard,t1.u3_kind,t1.u3_groupKind,t1.u3_opt,t1.u3_draft,t1.u3_unreadCount,t1.u3_datetime,t1.u3_realName,t1.u3_userKind,t1.u3_avatar,t2.msgid,t2.from2,t2.to2,t2.gid,t2.content,t2.groupKind,t2.name,t2.type,t2.state,t2.mode,t2.mid,t2.rawMid,t2.datetime,t2.sessionKey,t2.msgType,t2.ext from contacts as t1 left outer join chat_message as t2  on case when t1.u3_draft is null then t1.u3_msgid else t1.u3_draft end = t2.msgid  where t1.u3_mypin='%s'";
    /**
     * Same join as SQL_CQ_01, with a second placeholder (%d) that restricts the contact type;
     * cursorForRecentContactsMsg fills it with 1.
     */
    private static final String SQL_CQ_02 = "select t1.id,t1.u3_mypin,t1.u3_type,t1.u3_uid,t1.u3_namecard,t1.u3_kind,t1.u3_groupKind,t1.u3_opt,t1.u3_draft,t1.u3_unreadCount,t1.u3_datetime,t1.u3_realName,t1.u3_userKind,t1.u3_avatar,t2.msgid,t2.from2,t2.to2,t2.gid,t2.content,t2.groupKind,t2.name,t2.type,t2.state,t2.mode,t2.mid,t2.rawMid,t2.datetime,t2.sessionKey,t2.msgType,t2.ext from contacts as t1 left outer join chat_message as t2  on case when t1.u3_draft is null then t1.u3_msgid else t1.u3_draft end = t2.msgid  where t1.u3_mypin='%s' and t1.u3_type=%d";
    /**
     * Reads contact rows alone, with no message join, and includes u3_labelId, which the joined
     * queries do not select; cursorForMyContacts fills the type with 2.
     */
    private static final String SQL_CQ_03 = "select id,u3_mypin,u3_type,u3_uid,u3_namecard,u3_kind,u3_groupKind,u3_opt,u3_draft,u3_unreadCount,u3_labelId,u3_datetime,u3_realName,u3_userKind,u3_avatar from contacts where u3_mypin='%s' and u3_type=%d";

    private static final String TAG = DbHelper.class.getSimpleName();
    /**
     * Orders newest first by datetime, breaking ties by rawMid, then mid, then row id, so pages
     * cut with LIMIT follow a fixed order even when several messages share one timestamp.
     */
    public static final String SQL_ORDER_BY = " ORDER BY datetime desc,rawMid desc,mid desc,id desc  ";
    /**
     * Base filter for message paging, filled in the order owner pin, session id, and a state value
     * to exclude; buildWholeSQL passes 11, so rows in state 11 never appear in pages or counts
     * built on it.
     */
    public static final String SQL_FIX_CONDITION = " mypin = '%s' AND sid = '%s' AND state <> %d ";

    /**
     * Page size used as the LIMIT for cursorForChatMsgs, getMsgsBefore and getMsgMidsBefore.
     */
    public static final int CHAT_LIST_LIMIT = 20;

    public static final String NAME_LITE = "database2.db";
    public static final String NAME_TIMLINE = "database_inquire.db";
    public static final int VERSION = 20190610;
    /**
     * Chosen once, when the class is initialised, from TcpConstant.IS_TIMLINE_MODE; switching that
     * flag later does not change NAME.
     */
    public static String NAME = TcpConstant.IS_TIMLINE_MODE ? NAME_TIMLINE : NAME_LITE;

    /**
     * These five table names stay null until the constructor runs, so any method that formats one
     * of them before calling db() depends on an instance already existing.
     */
    public static String TbChatMessagesN;
    public static String TbContactsN;
    public static String TbContactInfoN;
    public static String TbUserInfoN;
    public static String TbPatientInquiryN;

    /**
     * Explicit column list so cursors from cursorForChatMsgs and getDoctorReplyCountCursor expose
     * the same columns in the same order.
     */
    private static String SQL_CHAT_01 = "id,mypin,sessionKey,ext,direction,state,msgid,from2,to2,gid,content,groupKind,mode,mid,rawMid,datetime,msgType,name,size,type,url,duration,thumbnailPath,localPath,desc,elapse,attachmentState,mt,thumbnailUrl,thumbnailWidth,thumbnailHeight,diag_name,diag_sex,diag_age,diag_case,diag_id,template_id,rx_url,rx_id,sid,physical_date,physical_org,records_url,render";

    /**
     * Volatile so a thread that reads instance sees the fully built object published by create;
     * clear() resets it to null so the next db() call builds a new one.
     */
    private static volatile DbHelper instance;
    Context context;
    /**
     * Owns the database connection; getDb and getDbCenter hand it out and every static helper
     * reaches it through db().
     */
    DbCenter mDbCenter;

    private DbHelper(Context ctx) {
        // Table names are resolved from the entity classes before any SQL that uses them can run
        // on this instance.
        TbChatMessagesN = TableUtils.getTableName(TbChatMessages.class);
        TbContactsN = TableUtils.getTableName(TbContacts.class);
        TbContactInfoN = TableUtils.getTableName(TbContactInfo.class);
        TbUserInfoN = TableUtils.getTableName(TbUserInfo.class);
        TbPatientInquiryN = TableUtils.getTableName(TbPatientInquiry.class);
        context = ctx;
        // SQLCipher's native libraries must be loaded before DbCenter opens the database, so this
        // call has to come first.
        SQLiteDatabase.loadLibs(context);
        mDbCenter = new DbCenter(context);
        // Tables are created before the unique indexes, because creating an index needs its table
        // to exist already.
        if (App.RunCoreApp) {
            preCreateTable(mDbCenter.db());
            createUniqueKey(mDbCenter.db());
        }

        // The recovery runs on its own thread; its db() call goes through the synchronized
        // getInstance, so it waits for the class lock held by create and sees the assigned
        // instance rather than building a second one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                recoveryMsgStatus();
            }
        }).start();
    }

    /**
     * Sums u3_unreadCount over the owner's contacts whose u3_opt mute bit is clear, so muted
     * conversations are left out. Example: contacts with counts 3 (not muted) and 5 (muted) give
     * 3. Any exception is logged and yields 0.
     */
    public static int allUnreadCountForContact() {
        int unreadCount = 0;
        Cursor c = null;
        String sql = null;
        try {
            sql = String.format(Locale.CHINA, "SELECT sum(u3_unreadCount) as sum FROM %s WHERE u3_mypin = '%s' AND u3_opt & %d = 0", TbContactsN, owner(), TbContacts.IS_MUTE_MODE);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                c.moveToNext();
                unreadCount = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return unreadCount;
    }

    /**
     * Builds the WHERE clause for paging backwards from anchorMsg. The branch is picked by
     * anchorMsg.mid: 0 pages by row id, 2000000000 or more pages by mid, a negative mid pages by
     * datetime alone, and any other value pages by rawMid. With isIgnoreFilter true the anchor's
     * datetime goes through diffDateTime first. outerCondition is appended as-is, so it must start
     * with " AND ". A null anchor adds no bound and the newest messages come back.
     */
    private static String buildWhereCondition(String myPin, String sid, TbChatMessages anchorMsg, String outerCondition, boolean isIgnoreFilter) {
        StringBuffer sb = new StringBuffer();
        if (null != anchorMsg) {
            String datetime = anchorMsg.datetime;
            long mid = anchorMsg.mid;
            // Example: anchor id 42, mid 0, msgid "a", datetime T gives " AND id < 42 AND datetime
            // <= 'T' AND msgid <> 'a' ". The equality on datetime plus the msgid exclusion keeps
            // messages that share the anchor's timestamp while dropping the anchor itself.
            if (0 == mid) {
                sb.append(String.format(Locale.CHINA, " AND id < %d AND datetime <= '%s' AND msgid <> '%s' ", anchorMsg.id, escapeQuote(isIgnoreFilter ? DbHelper.diffDateTime(datetime) : datetime), escapeQuote(anchorMsg.msgid)));
            } else if (mid >= 2000000000L) {
                sb.append(String.format(Locale.CHINA, " AND mid <= %d AND datetime <= '%s' AND msgid <> '%s' ", mid, escapeQuote(isIgnoreFilter ? DbHelper.diffDateTime(datetime) : datetime), escapeQuote(anchorMsg.msgid)));
            } else if (mid < 0) {
                sb.append(String.format(" AND datetime < '%s' ", escapeQuote(isIgnoreFilter ? DbHelper.diffDateTime(datetime) : datetime)));
            } else {
                // Example: anchor mid 150 gives " AND rawMid < 150 AND datetime < 'T' ", so only
                // messages strictly older in both rawMid and time are returned.
                sb.append(String.format(Locale.CHINA, " AND rawMid < %d AND datetime < '%s' ", mid, escapeQuote(isIgnoreFilter ? DbHelper.diffDateTime(datetime) : datetime)));
            }
        }

        if (!TextUtils.isEmpty(outerCondition)) sb.append(outerCondition);
        // The clause is handed on so the fixed owner/session/state filter and the ORDER BY wrap
        // it.
        return buildWholeSQL(myPin, sid, sb.toString());
    }

    /**
     * Produces the full text that follows WHERE: the fixed condition filled from owner(), sid and
     * state 11, then cond, then SQL_ORDER_BY. Example: owner p, sid s and cond " AND id < 42 "
     * give " mypin = 'p' AND sid = 's' AND state <> 11  AND id < 42  ORDER BY ...".
     */
    private static String buildWholeSQL(String myPin, String sid, String cond) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(Locale.CHINA, SQL_FIX_CONDITION, escapeQuote(owner()), escapeQuote(sid), 11));
        if (!TextUtils.isEmpty(cond)) sb.append(cond);
        sb.append(SQL_ORDER_BY);
        return sb.toString();
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeQuote(String value) {
        return null == value ? null : value.replace("'", "''");
    }

    /**
     * Closes the connection first and then drops the instance, so the next db() call goes through
     * create again, loading the libraries, opening a new DbCenter and starting another recovery
     * thread.
     */
    public static void clear() {
        close();
        instance = null;
    }

    /**
     * Zeroes u3_unreadCount on the owner's contacts of type 1 and 3 and returns the boolean from
     * execNonQuery; the table name must already be set, since it is formatted before db() is
     * called.
     */
    public static boolean clearAllUnreadCount() {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET u3_unreadCount = 0 WHERE u3_mypin = '%s' AND (u3_type=%d OR u3_type=%d)",
                TbContactsN,
                owner(),
                1,
                3);
        return db().execNonQuery(sql);
    }

    /**
     * Trims old history in busy sessions: it finds groups holding more than 200 rows and deletes
     * their rows older than latestDatetime. An empty latestDatetime returns without touching the
     * table.
     */
    public static void clearDbForChatMesageTable(String latestDatetime) {
        if (TextUtils.isEmpty(latestDatetime)) {
            return;
        }
        try {
            List<String> sessionKeyList = new ArrayList<String>();
            // Groups are sorted by row count descending, which lets the loop below stop at the
            // first group with 200 rows or fewer.
            String sql1 = String.format("SELECT sid,count(id) as c FROM chat_message GROUP BY sessionKey ORDER BY c desc");
            Cursor c1 = db().execQuery(sql1);
            if (null != c1) {
                try {
                    if (c1.getCount() > 0) {
                        while (c1.moveToNext()) {
                            String sessionKey = c1.getString(0);
                            int count = c1.getInt(1);
                            // Example: group counts 500, 260, 120 collect the first two keys and
                            // stop at 120 without reading further groups.
                            if (count <= 200) {
                                break;
                            }
                            if (!TextUtils.isEmpty(sessionKey)) {
                                sessionKeyList.add(sessionKey);
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c1);
                }
            }

            if (!sessionKeyList.isEmpty()) {
                // makeToArrayString joins the collected values into a bracketed list for the IN
                // clause; an empty result skips the DELETE.
                String sqlCondition = CoreCommonUtils.makeToArrayString(sessionKeyList, ",", "(", ")");
                if (!TextUtils.isEmpty(sqlCondition)) {
                    String sqlFinal = String.format("DELETE FROM %s WHERE datetime < '%s' and sessionKey IN %s", TbChatMessagesN, latestDatetime, sqlCondition);
                    db().execNonQuery(sqlFinal);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Discards the session's state-11 rows and then points the contact row of type 1 at a last
     * message, all inside one transaction. With a null msg the newest remaining row of the session
     * is looked up; otherwise msg supplies msgid and mid. No catch is present, so an exception
     * skips setTransactionSuccessful, reaches the caller, and endTransaction still runs.
     */
    public static void clearDraftAndSetLastMsgId(String sid, TbChatMessages msg) {
        try {
            db().beginTransaction();
            String sql1 = String.format(Locale.CHINA, "DELETE FROM %s WHERE mypin = '%s' AND sessionKey = '%s' AND state = %d", TbChatMessagesN, owner(), sid, 11);
            db().execNonQuery(sql1);
            String msgId = null;
            long mid = 0;
            if (null == msg) {
                Cursor c = null;
                try {
                    // Newest by datetime and then mid, limited to one row; an empty session leaves
                    // msgId null and mid 0.
                    String sql = String.format("SELECT msgid,mid FROM chat_message WHERE mypin='%s' AND sessionKey='%s' ORDER BY datetime desc,mid desc LIMIT 1",
                            owner(),
                            sid);
                    c = db().execQuery(sql);
                    if (null != c && c.getCount() > 0) {
                        c.moveToNext();
                        msgId = c.getString(0);
                        mid = c.getLong(1);
                    }
                } catch (Exception e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            } else {
                msgId = msg.msgid;
                mid = msg.mid;
            }
            String sql2 = null;
            // With no message left, u3_msgid and u3_mid are reset so the contact no longer points
            // at a deleted row; u3_draft is cleared in both branches.
            if (!TextUtils.isEmpty(msgId)) {
                sql2 = String.format(Locale.CHINA, "UPDATE %s SET u3_draft = NULL,u3_msgid = '%s',u3_mid = %d WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type=%d",
                        TbContactsN,
                        msgId,
                        mid,
                        owner(),
                        sid,
                        1);
            } else {
                sql2 = String.format(Locale.CHINA, "UPDATE %s SET u3_draft = NULL,u3_msgid = NULL,u3_mid = 0 WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type=%d",
                        TbContactsN,
                        owner(),
                        sid,
                        1);
            }
            db().execNonQuery(sql2);
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Goes through db(), so calling close() with no instance first creates one and then closes it.
     */
    public static void close() {
        db().close();
    }

    /**
     * Counts the owner's messages with attachmentState 3, the same value resetDownloadStatus moves
     * back to 2; any failure is logged and yields 0.
     */
    public static long countForDownloadStart() {
        long count = 0L;
        try {
            WhereBuilder b = WhereBuilder.b("mypin", "=", owner()).and("attachmentState", "=", 3);
            count = db().count(Selector.from(TbChatMessages.class).where(b));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return count;
    }

    /**
     * Counts distinct sessionKey groups among the owner's state-1 rows, so two state-1 messages in
     * session A and one in B give 2. Only the first row is read further, and only to log it.
     */
    public static int countForUnReadByDiffSessionKey() {
        int count = 0;
        Cursor c = null;
        try {
            Log.e("DbTrace", "--- owner : " + owner());
            String sql = String.format(Locale.CHINA, "SELECT * FROM %s WHERE mypin=\"%s\" AND state=%d group by sessionKey", DbHelper.TbChatMessagesN, DbHelper.owner(), 1);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                count = c.getCount();
                if (c.moveToNext()) {
                    TbChatMessages tbChatMessages = TbChatMessages.loadFromDatabaseCursor(c);
                    String myPin = c.getString(c.getColumnIndex("mypin"));
                    int status = c.getInt(c.getColumnIndex("state"));
                    c.getString(c.getColumnIndex("type"));
                    Log.e("DbTrace", "--- PIN : " + myPin + " ##Status:" + status + "  #TbChatMessages : " + tbChatMessages.toString());
                    Log.e("DbTrace", "--Content:");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeQuietly(c);
        }
        return count;
    }

    /**
     * sids is inserted as-is inside IN (...), so the caller must pass a ready-made list body. The
     * result is the number of distinct sids among those that have state-1 rows for the owner; a
     * null sids returns 0 without querying.
     */
    public static int countForUnReadOfInquirying(String sids) {
        int count = 0;
        if (null!=sids) {
            Cursor c = null;
            try {
                String sql = String.format(Locale.CHINA, "SELECT * FROM %s WHERE sid IN (%s) AND mypin=\"%s\" AND state=%d group by sid",
                        DbHelper.TbChatMessagesN, sids, DbHelper.owner(), 1);
                c = db().execQuery(sql);
                if (null != c && c.getCount() > 0) {
                    count = c.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbUtils.closeQuietly(c);
            }
        }
        return count;
    }

    /**
     * Counts the owner's messages with attachmentState 8, the value resetUploadStatus turns back
     * into 6.
     */
    public static long countForUploadStart() {
        long count = 0L;
        try {
            WhereBuilder b = WhereBuilder.b("mypin", "=", owner()).and("attachmentState", "=", 8);
            count = db().count(Selector.from(TbChatMessages.class).where(b));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return count;
    }

    /**
     * Lazy singleton: only the first caller's context is kept, and later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized DbHelper create(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * Each index enforces one row per key, for example one contacts row per owner, type and uid,
     * and one chat_message row per msgid and rawMid pair; IF NOT EXISTS lets this run on every
     * start.
     */
    private void createUniqueKey(DbUtils db) {
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u1 ON contact_info (uid)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u2 ON my_config (mypin)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u3 ON contacts (u3_mypin,u3_type,u3_uid)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u4 ON contact_label (mypin,labelId)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u5 ON chat_group_roster (mypin,gid,uid)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u6 ON chat_groups (mypin,gid)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u8 ON chat_message (msgid,rawMid)");
        db.execNonQuery("CREATE UNIQUE INDEX IF NOT EXISTS u9 ON patient_inquiry (diagId)");
    }

    /**
     * Returns a page of at most CHAT_LIST_LIMIT messages older than anchorMsg, newest first; a
     * null anchor gives the newest page. The caller owns the cursor and has to close it.
     */
    public static Cursor cursorForChatMsgs(String myPin, String sid, TbChatMessages anchorMsg) {
        String sql = String.format(Locale.CHINA, "SELECT %s FROM %s WHERE %s LIMIT %d", SQL_CHAT_01, TbChatMessagesN, buildWhereCondition(myPin, sid, anchorMsg, null, true), CHAT_LIST_LIMIT);
        return db().execQuery(sql);
    }

    /**
     * Returns the owner's type-2 contacts, the same type deleteMyContacts removes; the caller
     * closes the cursor.
     */
    public static Cursor cursorForMyContacts() {
        String sql = String.format(Locale.CHINA, SQL_CQ_03, owner(), 2);
        return db().execQuery(sql);
    }

    /**
     * Returns the owner's type-1 contacts, each joined to its draft or last message; the caller
     * closes the cursor.
     */
    public static Cursor cursorForRecentContactsMsg() {
        String sql = String.format(Locale.CHINA, SQL_CQ_02, owner(), 1);
        return db().execQuery(sql);
    }

    /**
     * Single entry point to the connection for every static method; it creates the instance on
     * first use via getInstance.
     */
    public static DbUtils db() {
        return getInstance().getDb();
    }

    /**
     * The condition string is passed as a raw expression, removing the owner's type-1 and type-3
     * contacts, after which the recent-contact cache is synced with null. Returns false only when
     * an exception is thrown.
     */
    public static boolean deleteAllRecentContacts() {
        try {
            String where = String.format(Locale.CHINA, "u3_mypin = '%s' AND (u3_type = %d OR u3_type = %d)",
                    owner(),
                    1,
                    3);

            WhereBuilder b = new WhereBuilder();
            b.expr(where);
            db().delete(TbContacts.class, b);
            GlobalUtils.cacheMgr().syncCacheRecentContacts(null);
            return true;
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return false;
        }
    }

    /**
     * The contact-info cache for uid is synced only after the delete call returned without
     * throwing.
     */
    public static boolean deleteContactInfo(String uid) {
        try {
            WhereBuilder b = WhereBuilder.b("uid", "=", uid);
            db().delete(TbContactInfo.class, b);
            GlobalUtils.cacheMgr().syncCacheContactInfo(uid);
            return true;
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return false;
        }
    }

    /**
     * Removes every message stored for the current owner.
     */
    public static boolean deleteMsg() {
        try {
            WhereBuilder b = WhereBuilder.b("mypin", "=", owner());
            db().delete(TbChatMessages.class, b);
            return true;
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return false;
        }
    }

    /**
     * Removes only the owner's type-2 row for uid, leaving the recent-contact rows (types 1 and 3)
     * for the same uid in place.
     */
    public static boolean deleteMyContacts(String uid) {
        try {
            WhereBuilder b = WhereBuilder.b("u3_mypin", "=", owner())
                    .and("u3_uid", "=", uid)
                    .and("u3_type", "=", 2);
            db().delete(TbContacts.class, b);
            return true;
        } catch (Exception e) {
            LogUtils.d(e.toString());
            return false;
        }
    }

    /**
     * Deletes the owner's type-1 and type-3 rows for uid c; the cache is synced only when
     * execNonQuery reports success.
     */
    public static boolean deleteRecentContacts(String c) {
        String sql = String.format(Locale.CHINA, "DELETE FROM %s WHERE u3_mypin = '%s' AND u3_uid = '%s' AND (u3_type = %d OR u3_type = %d)",
                TbContactsN,
                owner(),
                c,
                1,
                3);
        boolean result = db().execNonQuery(sql);
        if (result) GlobalUtils.cacheMgr().syncCacheRecentContacts(c);
        return result;
    }

    /**
     * deleteAll clears the user-info table with no owner filter; a DbException is only printed.
     */
    public static void deleteUserInfo() {
        try {
            db().deleteAll(TbUserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to DateTimeUtils.diffDateTime with the fixed arguments 13 and 0;
     * buildWhereCondition applies it to the anchor datetime when isIgnoreFilter is true.
     */
    public static String diffDateTime(String datetime) {
        return DateTimeUtils.diffDateTime(datetime, 13, 0);
    }

    /**
     * Fills the search fields and then writes the row. A contact with an empty uid is skipped
     * entirely. Exceptions propagate so the calling saveContactInfo can end its transaction.
     */
    private static void doSaveContactInfo(TbContactInfo contact) throws DbException {
        if (!TextUtils.isEmpty(contact.uid)) {
            // In timeline mode only realname feeds the pinyin fields; otherwise mShowName is
            // preferred, then realname, and with neither both fields fall back to the raw uid.
            if (TcpConstant.IS_TIMLINE_MODE) {
                if (!TextUtils.isEmpty(contact.realname)) {
                    contact.fullPinyin = PinyinUtils.getPingYin(contact.realname);
                    contact.initialPinyin = PinyinUtils.getFirstSpell(contact.realname);
                } else {
                    contact.fullPinyin = contact.uid;
                    contact.initialPinyin = contact.uid;
                }
            } else {
                if (!TextUtils.isEmpty(contact.mShowName)) {
                    contact.fullPinyin = PinyinUtils.getPingYin(contact.mShowName);
                    contact.initialPinyin = PinyinUtils.getFirstSpell(contact.mShowName);
                } else if (!TextUtils.isEmpty(contact.realname)) {
                    contact.fullPinyin = PinyinUtils.getPingYin(contact.realname);
                    contact.initialPinyin = PinyinUtils.getFirstSpell(contact.realname);
                } else {
                    contact.fullPinyin = contact.uid;
                    contact.initialPinyin = contact.uid;
                }
            }
            // The cache reports the stored row id for this uid or -1; a known id turns the save
            // into an update of that row, otherwise saveBindingId inserts a new row.
            long id = GlobalUtils.cacheMgr().cacheExistErpInfo(contact.uid);
            if (-1L != id) {
                contact.id = id;
                db().update(contact);
            } else {
                db().saveBindingId(contact);
            }
            // Copies realname, userKind and avatar into the matching type-1 contacts row so
            // recent-contact lists show the new details.
            updateAdditionalInfo(contact);
        }
    }

    /**
     * Matches on msgid alone, across all owners; saveChatMessage relies on it to skip duplicates.
     */
    public static boolean existChatMsg(TbChatMessages entity) {
        return -1 != getAutoID(TbChatMessagesN, String.format("msgid='%s'", escapeQuote(entity.msgid)));
    }

    /**
     * Returns null both when no user is logged in and when no rows match, never an empty list, so
     * callers must check for null.
     */
    public static ArrayList<String> getAllSid() {
        ArrayList<String> sids = null;
        if (MyInfo.mMy != null) {
            Cursor c = null;
            try {
                String sql = String.format("select distinct sid from %s where mypin='%s'", TbChatMessagesN, owner());
                c = db().execQuery(sql);
                if (null != c && c.getCount() > 0) {
                    sids = new ArrayList<String>();
                    while (c.moveToNext()) {
                        String sid = c.getString(0);
                        sids.add(sid);
                    }
                }
            } catch (Exception e) {
                LogUtils.d(e.toString());
            } finally {
                DbUtils.closeQuietly(c);
            }
        }
        return sids;
    }

    /**
     * Returns the id of the first row matching where, or -1 when nothing matches or the query
     * throws. where is inserted unchanged, so callers must quote and escape their own values.
     */
    public static int getAutoID(String table, String where) {
        int autoId = -1;
        Cursor c = null;
        try {
            String sql = String.format("SELECT id FROM %s WHERE %s", table, where);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                c.moveToNext();
                autoId = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return autoId;
    }

    /**
     * Returns the largest mid above 2000000000 in the session, or 2000000000 itself when none
     * exists. Example: mids 2000000005 and 2000000003 give 2000000005; only smaller mids give
     * 2000000000.
     */
    public static int getBaseCountMsgId(String sid) {
        int baseCount = 2000000000;
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT mid FROM %s WHERE mypin='%s' AND sessionKey='%s' AND mid > %d ORDER BY mid desc",
                    TbChatMessagesN,
                    owner(),
                    sid,
                    2000000000);
            c = db().execQuery(sql);
            LogUtils.d(TAG, "parseMixedImageAndTextMsg.getBaseCountMsgId.sql=" + sql);
            if (null != c && c.getCount() > 0) {
                c.moveToNext();
                baseCount = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        LogUtils.d(TAG, "parseMixedImageAndTextMsg.getBaseCountMsgId.baseNumber=" + baseCount);
        return baseCount;
    }

    /**
     * Returns the owner's row for uid and type, or null when nothing matches or the lookup throws.
     */
    public static TbContacts getContact(String uid, int type) {
        TbContacts contact = null;
        try {
            WhereBuilder b = WhereBuilder.b("u3_mypin", "=", DbHelper.owner()).and("u3_uid", "=", uid).and("u3_type", "=", type);
            contact = db().findFirst(Selector.from(TbContacts.class).where(b));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return contact;
    }

    public static TbContactInfo getContactInfo(String uid) {
        TbContactInfo contact = null;
        try {
            WhereBuilder b = WhereBuilder.b("uid", "=", uid);
            contact = db().findFirst(Selector.from(TbContactInfo.class).where(b));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return contact;
    }

    /**
     * Reads every contact-info row, mapping columns by position, so the SELECT list and the getX
     * indices must stay in the same order. Returns null, not an empty list, when the table is
     * empty or the query fails.
     */
    public static List<TbContactInfo> getContactsInfos() {
        Cursor c = null;
        List<TbContactInfo> result = null;
        try {
            String sql = String.format("SELECT uid,fullPinyin,initialPinyin,realname,avatar,userKind,nickName,loginName,position,phone,tel,orgName,orgFullName,email,id,introduction,gender FROM %s", TbContactInfoN);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                result = new ArrayList<TbContactInfo>();
                while (c.moveToNext()) {
                    TbContactInfo entity = new TbContactInfo();
                    entity.uid = c.getString(0);
                    entity.fullPinyin = c.getString(1);
                    entity.initialPinyin = c.getString(2);
                    entity.realname = c.getString(3);
                    entity.avatar = c.getString(4);
                    entity.userKind = c.getInt(5);
                    entity.nickName = c.getString(6);
                    entity.loginName = c.getString(7);
                    entity.position = c.getString(8);
                    entity.phone = c.getString(9);
                    entity.tel = c.getString(10);
                    entity.orgName = c.getString(11);
                    entity.orgFullName = c.getString(12);
                    entity.email = c.getString(13);
                    entity.id = c.getInt(14);
                    entity.introduction = c.getString(15);
                    entity.gender = c.getString(16);
                    result.add(entity);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return result;
    }

    /**
     * Uses the same backwards filter as the paging queries with outerCondition appended, but with
     * no LIMIT, so it returns every matching row; the caller closes the cursor.
     */
    public static Cursor getDoctorReplyCountCursor(String myPin, String sid, TbChatMessages anchorMsg, String outerCondition) {
        String sql = String.format("SELECT %s FROM %s WHERE %s", SQL_CHAT_01, TbChatMessagesN, buildWhereCondition(myPin, sid, anchorMsg, outerCondition, true));
        return db().execQuery(sql);
    }

    /**
     * The expression carries its own ORDER BY, giving the session's image messages oldest first by
     * datetime and then mid.
     */
    public static List<TbChatMessages> getImgMsg(String sid) {
        List<TbChatMessages> result = null;
        try {
            final String sql = String.format("mypin = '%s' and sid='%s' and type='%s' order by datetime,mid",
                    owner(), sid, "image");
            result = db().findAll(Selector.from(TbChatMessages.class).expr(sql));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return result;
    }

    /**
     * Shares the class lock with create, so concurrent first calls build only one instance.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = create(App.getAppContext());
        }
        return instance;
    }

    /**
     * Returns the largest row id among the owner's state-0 messages in sid; -1 remains only when
     * the query throws or returns no row.
     */
    public static int getMinMidMsgId(String sid){
        int id = -1;
        try {
            String sql = String.format("SELECT max(id) as id FROM chat_message where mypin='%s' and sid = '%s' and state = 0", DbHelper.owner(), sid);
            Cursor c = db().execQuery(sql);
            if (null != c) {
                try {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            id = c.getInt(0);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return id;
    }

    /**
     * Looks up by owner and msgid; null when nothing matches or a DbException occurs.
     */
    public static TbChatMessages getMsg(String msgId) {
        TbChatMessages entity = null;
        WhereBuilder b = WhereBuilder.b("mypin", "=", owner()).and("msgid", "=", msgId);
        try {
            entity = db().findFirst(Selector.from(TbChatMessages.class).where(b));
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
        return entity;
    }

    /**
     * Entity version of cursorForChatMsgs: the same filter, order and limit, mapped into
     * TbChatMessages objects.
     */
    public static List<TbChatMessages> getMsgsBefore(String myPin, String sid, TbChatMessages anchorMsg) {
        List<TbChatMessages> result = null;
        try {
            result = db().findAll(Selector.from(TbChatMessages.class)
                    .expr(buildWhereCondition(myPin, sid, anchorMsg, null, true))
                    .limit(CHAT_LIST_LIMIT));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return result;
    }

    /**
     * Collects the rawMids of the page before anchorMsg, limited to rows with mid below 2000000000
     * and state other than 10000 and 10002. Non-positive rawMids are dropped and the rest sorted
     * ascending. Example: rows with rawMid 30, 0, 28 give [28, 30]. Returns null when no row
     * matches and an empty list when rows exist but none is positive.
     */
    public static List<Integer> getMsgMidsBefore(String myPin, String sid, TbChatMessages anchorMsg) {
        List<Integer> result = null;
        Cursor c = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.CHINA, " AND mid < %d AND state <> %d AND state <> %d ", 2000000000, (short) 10000, (short) 10002));
            String sql = String.format(Locale.CHINA, "SELECT rawMid FROM chat_message WHERE %s LIMIT %d",
                    buildWhereCondition(myPin, sid, anchorMsg, sb.toString(), true),
                    CHAT_LIST_LIMIT);
            c = db().execQuery(sql);

            if (null != c) {
                try {
                    if (c.getCount() > 0) {
                        result = new ArrayList<Integer>();
                        while (c.moveToNext()) {
                            if (c.getInt(0) > 0) {
                                result.add(c.getInt(0));
                            }
                        }
                        if (!result.isEmpty()) Collections.sort(result);
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
            e.toString();
        }
        return result;
    }

    /**
     * Returns every message of the session with id at or above queryStartPid, newest first and
     * with no limit.
     */
    public static List<TbChatMessages> getMsgsFromId(String myPin, String sid, TbChatMessages tbChatMessages, int queryStartPid) {
        List<TbChatMessages> result = null;

        try {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.CHINA, " AND id >= %d ", queryStartPid));

            String sql = buildWholeSQL(myPin, sid, sb.toString());

            result = db().findAll(Selector.from(TbChatMessages.class).expr(sql));

        } catch (Exception e) {
            LogUtils.d(e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates and stores a default setting row for the owner when none exists, so callers normally
     * get an object back; null only comes back when the read or save throws.
     */
    public static TbMySetting getMySetting() {
        TbMySetting entity = null;
        try {
            WhereBuilder b = WhereBuilder.b("mypin", "=", owner());
            entity = db().findFirst(Selector.from(TbMySetting.class).where(b));
            if (null == entity) {
                entity = new TbMySetting();
                entity.mypin = owner();
                db().saveBindingId(entity);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return entity;
    }

    /**
     * Fills mid, which needs at least two slots: mid[0] gets the row id of the highest-mid state-0
     * message and mid[1] the lowest mid among state-1 messages, each limited to mids below
     * 2000000000. Both start at -1 and keep it when no matching row is found.
     */
    public static void getReadMsgDiv(String sid, int[] mid) {
        int maxCount = 2000000000;
        mid[1] = -1;
        mid[0] = -1;
        Cursor c = null;
        try {
            // With max() or min(), SQLite takes the bare id and state columns from the row holding
            // that extreme. Example: state-0 mids 10 (id 7) and 12 (id 9), state-1 mids 13 and 15
            // give mid[0] = 9 and mid[1] = 13.
            String sql = String.format(Locale.CHINA, "SELECT max(mid) as mid,id,state FROM chat_message where mypin='%s' and sessionKey = '%s' and state = %d and mid < %d union SELECT min(mid) as mid,id,state FROM chat_message where mypin='%s' and sid = '%s' and state = %d and mid < %d",
                    owner(),
                    sid,
                    0,
                    maxCount,
                    owner(),
                    sid,
                    1,
                    maxCount);
            c = db().execQuery(sql);
            if (null != c) {
                try {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            int tmpMid = c.getInt(0);
                            int tmpId = c.getInt(1);
                            int state = c.getInt(2);
                            // Rows whose id reads as 0 or less are skipped, so an aggregate that
                            // matched nothing leaves its slot at -1.
                            if (0 == state && tmpId > 0) {
                                mid[0] = tmpId;
                            } else if (1 == state && tmpId > 0) {
                                mid[1] = tmpMid;
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Maps each type-1 contact's uid to its u3_mid; always returns a map, empty when nothing is
     * found or the query fails.
     */
    public static Map<String, Integer> getRecentContactMid() {
        Map<String, Integer> m = new ArrayMap<String, Integer>();
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT u3_uid,u3_mid FROM %s WHERE u3_type = %d", TbContactsN, 1);
            c = db().execQuery(sql);
            if (null != c) {
                try {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            m.put(c.getString(0), c.getInt(1));
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
        return m;
    }

    /**
     * Highest rawMid among the owner's state-1 messages in sid; -1 is left only when the query
     * throws.
     */
    public static int getUnreadMaxMid(String sid) {
        int maxMid = -1;
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT max(rawMid) as mid FROM %s WHERE mypin = '%s' and sid='%s' and state=%d",
                    TbChatMessagesN,
                    owner(),
                    sid,
                    1);
            c = db().execQuery(sql);
            if (null != c) {
                try {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            maxMid = c.getInt(0);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d(e.toString());
                } finally {
                    DbUtils.closeQuietly(c);
                }
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
            e.toString();
        }
        return maxMid;
    }

    /**
     * Reads the first user-info row with no filter; null when the read throws a DbException.
     */
    public static TbUserInfo getUserInfo() {
        try {
            return db().findFirst(TbUserInfo.class);
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * Returns true as soon as any state-1 row exists for the owner; no logged-in user, no rows and
     * errors all give false.
     */
    public static boolean hasUnReadMsg() {
        if (MyInfo.mMy == null) return false;
        Cursor cursor = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT id FROM %s WHERE mypin = '%s' AND state = %d", TbChatMessagesN, DbHelper.owner(), 1);
            cursor = db().execQuery(sql);
            return null == cursor || cursor.getCount() <= 0 ? false : true;
        } catch (Exception e) {
            return false;
        } finally {
            DbUtils.closeQuietly(cursor);
        }
    }

    /**
     * Matches uid against the mypin column of the user-info table.
     */
    public static boolean hasUserInfo(String uid) {
        return -1 != getAutoID(TbUserInfoN, String.format("mypin='%s'", uid));
    }

    public static boolean insertBatchOperation(List<? extends Object> datas) {
        return db().exeInsertBatchOperaton(datas);
    }

    /**
     * Inserts data only when no row with its diagId exists; an existing row is left unchanged. A
     * null argument does nothing.
     */
    public static void insertOrUpdatePatientInquiryData(TbPatientInquiry data) {
        if (null != data) {
            Cursor c = null;
            try {
                String sql = String.format(Locale.CHINA, "SELECT id FROM %s WHERE diagId=\"%s\"", TbPatientInquiryN, data.diagId);
                c = db().execQuery(sql);
                if (null == c || 0 == c.getCount()) {
                    List<TbPatientInquiry> inquiryDataList = new ArrayList<>();
                    inquiryDataList.add(data);
                    DbHelper.insertBatchOperation(inquiryDataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbUtils.closeQuietly(c);
            }
        }
    }

    public static boolean isATme(String sessionKey, String keyword) {
        boolean result = false;
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT sid FROM chat_message Where mypin='%s' AND sid = '%s' AND state=%d AND content LIKE '%%%s%%'",
                    escapeQuote(DbHelper.owner()),
                    escapeQuote(sessionKey),
                    1,
                    escapeQuote(keyword));
            c = db().execQuery(sql);
            result = null != c && c.getCount() > 0;
        } catch (Throwable e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return result;
    }

    /**
     * Counts the messages older than anchorMsg that are not in state 10002, comparing the anchor
     * datetime unchanged because isIgnoreFilter is false here.
     */
    public static long msgCountForBefore(String myPin, String sid, TbChatMessages anchorMsg) {
        long result = 0;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(String.format(Locale.CHINA, " AND state <> %d ", (short) 10002));
            String condition = buildWhereCondition(myPin, sid, anchorMsg, sb.toString(), false);
            result = db().count(Selector.from(TbChatMessages.class)
                    .expr(condition));
        } catch (Exception e) {
            LogUtils.d(e.toString());
            e.toString();
        }
        return result;
    }

    /**
     * Current pin, or null when no user is logged in; nearly every owner-scoped query depends on
     * it.
     */
    public static String owner() {
        return MyInfo.mMy == null ? null : MyInfo.mMy.pin;
    }

    /**
     * Each table is created in its own try block, so a failure on one is logged and the remaining
     * tables are still created.
     */
    private void preCreateTable(DbUtils db) {
        try {
            db.createTableIfNotExist(TbContactInfo.class);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
        try {
            db.createTableIfNotExist(TbContacts.class);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
        try {
            db.createTableIfNotExist(TbChatMessages.class);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
        try {
            db.createTableIfNotExist(TbMySetting.class);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
        try {
            db.createTableIfNotExist(TbPatientInquiry.class);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Searches text messages of all owners for key with LIKE, doubling double quotes so key fits
     * the double-quoted literal. An empty key returns null; no match returns an empty list.
     */
    public static List<TbChatMessages> queryChatLogs(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<TbChatMessages> datas = new ArrayList<>();
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT id, diag_id, content, mid, sid, datetime FROM %s WHERE type=\"text\" AND content LIKE \"%%%s%%\""
                    , TbChatMessagesN, key.replace("\"", "\"\""));
            c = db().execQuery(sql);
            while (c != null && c.moveToNext()) {
                datas.add(TbChatMessages.createFromDatabaseCursor(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbUtils.closeQuietly(c);
        }
        return datas;
    }

    /**
     * Reads the first patient-inquiry row for sid into a new object holding only the four selected
     * fields; null sid or no row gives null.
     */
    public static TbPatientInquiry querySimplePatient(String sid) {
        TbPatientInquiry data = null;
        Cursor c = null;
        if (null != sid) {
            try {
                String sql = String.format(Locale.CHINA, "SELECT patientId, patientName, patientAge, patientGender FROM %s WHERE sid=\"%s\"", TbPatientInquiryN, sid);
                c = db().execQuery(sql);
                if (null != c && c.moveToNext()) {
                    data = new TbPatientInquiry();
                    data.patientId = c.getLong(0);
                    data.patientName = c.getString(1);
                    data.patientAge = c.getString(2);
                    data.patientGender = c.getInt(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                DbUtils.closeQuietly(c);
            }
        }
        return data;
    }

    /**
     * Moves every message in state 2 to state 4, for all owners; the constructor runs it once on a
     * background thread at startup.
     */
    public static boolean recoveryMsgStatus() {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE state = %d",
                TbChatMessagesN,
                4,
                2);
        return db().execNonQuery(sql);
    }

    /**
     * Clears jdme_token and aid in every user-info row while leaving the rest, including the pin,
     * in place.
     */
    public static void removeInfoWithOutPin() {
        String sql = String.format("UPDATE %s SET jdme_token = NULL, aid = NULL", TbUserInfoN);
        db().execNonQuery(sql);
    }

    /**
     * Insert-or-update keyed on owner, type and uid, matching the u3 unique index; contact.mypin
     * is overwritten with owner() first. Exceptions are logged, and endTransaction runs without
     * the success mark.
     */
    public static void replaceMyContact(TbContacts contact) {
        if (null == contact) {
            return;
        }
        try {
            contact.mypin = owner();
            db().beginTransaction();
            String where = String.format(Locale.CHINA, "u3_mypin='%s' AND u3_type=%d AND u3_uid='%s'",
                    owner(),
                    contact.type,
                    contact.uid);
            int id = getAutoID(TbContactsN, where);
            if (-1 == id) {
                db().saveBindingId(contact);
            } else {
                contact.id = id;
                db().update(contact);
            }
            db().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Returns rows in attachmentState 3 to state 2 for the owner, the same 3 that
     * countForDownloadStart counts.
     */
    public static boolean resetDownloadStatus() {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET attachmentState = %d WHERE mypin = '%s' AND attachmentState = %d",
                TbChatMessagesN,
                2,
                owner(),
                3);
        return db().execNonQuery(sql);
    }

    /**
     * Returns rows in attachmentState 8 to state 6 for the owner, the same 8 that
     * countForUploadStart counts.
     */
    public static boolean resetUploadStatus() {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET attachmentState = %d WHERE mypin = '%s' AND attachmentState = %d",
                TbChatMessagesN,
                6,
                owner(),
                8);
        return db().execNonQuery(sql);
    }

    /**
     * A message whose msgid already exists is skipped and false returned. Otherwise the save joins
     * a transaction the caller already has open, or wraps itself in a new one, so batch callers
     * can put many saves in a single transaction.
     */
    public static boolean saveChatMessage(TbChatMessages entity) {
        if (existChatMsg(entity)) {
            return false;
        }
        boolean result = false;
        final boolean isInTransaction = db().getDatabase() != null && db().getDatabase().inTransaction();
        if (isInTransaction) {
            result = saveMsg(entity);
        } else {
            try {
                db().beginTransaction();
                result = saveMsg(entity);
                db().setTransactionSuccessful();
            } finally {
                db().endTransaction();
            }
        }
        return result;
    }

    /**
     * Same join-or-open transaction rule as saveChatMessage; exceptions are logged rather than
     * thrown, so callers get no failure signal.
     */
    public static void saveContactInfo(TbContactInfo contact) {
        final boolean isInTransaction = db().getDatabase() != null && db().getDatabase().inTransaction();
        if (isInTransaction) {
            try {
                doSaveContactInfo(contact);
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
        } else {
            try {
                db().beginTransaction();
                doSaveContactInfo(contact);
                db().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            } finally {
                db().endTransaction();
            }
        }
    }

    /**
     * Opens one outer transaction so each saveContactInfo call sees inTransaction() as true and
     * joins it instead of committing per contact.
     */
    public static void saveContactsInfo(List<TbContactInfo> contacts) {
        try {
            DbHelper.db().beginTransaction();
            for (TbContactInfo c : contacts) {
                saveContactInfo(c);
            }
            DbHelper.db().setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.e(TAG, "saveContactsInfo.Exception:" + e.toString());
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Writes the message, then updates the contact row: a draft sets u3_draft, a real chat message
     * refreshes the last-message columns. A message in MS_UNREAD is stored as MS_READ. A save
     * failure returns false and skips the contact updates; if the save worked but a later step
     * throws, the result stays true, yet the error is still logged and reported through TCrashLog.
     */
    private static boolean saveMsg(TbChatMessages msg) {
        boolean result = true;
        Exception error = null;
        try {
            msg.state = TbChatMessages.MS_UNREAD == msg.state ? TbChatMessages.MS_READ : msg.state;
            db().save(msg);
        } catch (Exception e) {
            error = e;
            result = false;
        }
        if (null == error) {
            try {
                if (TbChatMessages.MS_DRAFT == msg.state) {
                    updateDraft(msg);
                } else if (CoreCommonUtils.isRealChatMsgClass(msg.mode))
                    updateLastMsg(msg, true);
                // 缓存中没有发送者信息时拉取
                if (TbChatMessages.DIRECTION_DOWN == msg.direction
                        && !CoreCommonUtils.isGroupKind(msg)
                        && -1L == GlobalUtils.cacheMgr().cacheExistErpInfo(msg.from2))
                {
                    ErpInfoGet.iep_erp_get(msg.from2,true,null,false,true);
                }
                return result;
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only when one of the two steps stored an exception; the normal path returns
        // earlier.
        LogUtils.e("saveMsg----err = " + error.toString());
        TCrashLog tCrashLog = new TCrashLog(String.format("DbHelper.saveChatMessage()2 %s", error.toString()));
        tCrashLog.execute();
        LogUtils.e(error.toString());
        return result;
    }

    /**
     * Builds a contacts row from msg and inserts it, then adds it to the recent-contact cache. The
     * contact is returned even when the insert throws, which is only logged.
     */
    public static TbContacts saveRecentContact(TbChatMessages msg) {
        LogUtils.e("TK","----------saveRecentContact 1----");
        boolean isCache = false;
        TbContacts contact = new TbContacts();
        contact.mypin = TextUtils.isEmpty(msg.mypin) ? MyInfo.mMy.pin : msg.mypin;
        contact.uid = msg.sid;
        boolean isGroupKind = CoreCommonUtils.isGroupKind(msg);
        // Notice messages become notice contacts that carry desc and localPath; other messages
        // become recent contacts, with kind "customer" and cached profile fields added when the
        // chat is not a group.
        if (TbChatMessages.MT_NOTICE == msg.mt) {
            contact.type = TbContacts.CONAECT_TYPE_NOTICE;
            contact.namecard = msg.desc;
            contact.reserve1 = msg.localPath;
        } else {
            contact.type = TbContacts.CONAECT_TYPE_RECENT;
            if (!isGroupKind) contact.kind = "customer";
            if (!isGroupKind) {
                TbContactInfo info = GlobalUtils.cacheMgr().getContactInfo(contact.uid);
                if (null != info) {
                    isCache = true;
                    contact.realName = info.realname;
                    contact.userKind = info.userKind;
                    contact.avatar = info.avatar;
                }
            }
        }
        contact.datetime = msg.datetime;
        // Only real chat messages set the last-message ids, the @-me flag and an unread count of 1
        // for MS_UNREAD messages; other modes leave those fields at their defaults.
        if (CoreCommonUtils.isRealChatMsgClass(msg.mode)) {
            contact.mid = msg.rawMid;
            contact.msgid = msg.msgid;

            contact.setATMe(isATme(msg.sessionKey, MyInfo.mRuleATME));
            if (TbChatMessages.MS_UNREAD == msg.state) {
                contact.unreadCount = 1;
            }
        }

        try {
            DbHelper.db().saveBindingId(contact);
            // Profile details are requested only for one-to-one chats missing from the cache.
            if (!isCache) {
                if (!isGroupKind){
                    GlobalUtils.cacheMgr().ErpInfoGet(contact.uid);
                }
            }
            GlobalUtils.cacheMgr().putRecentContact(contact);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }

        return contact;
    }

    /**
     * Keeps a single user-info row: an existing row's id is copied onto entity so update
     * overwrites it, otherwise entity is inserted.
     */
    public static void saveUserInfo(TbUserInfo entity) {
        try {
            TbUserInfo temp = db().findFirst(TbUserInfo.class);
            if (null == temp) {
                db().save(entity);
            } else {
                entity.id = temp.id;
                db().update(entity);
            }
        } catch (DbException e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * Makes keys the exact muted set for the owner's type-1 contacts: the mute bit is first
     * cleared on all of them, then set on the listed ones, within one transaction. Example: a and
     * c muted, keys [a, b] leaves a and b muted.
     */
    public static void setContactMuteStatus(List<String> keys) {
        try {
            db().beginTransaction();
            setContactMuteStatusOn();
            String sqlineCondition = CoreCommonUtils.makeToArrayString(keys, ",", "(", ")");
            String sql2 = String.format(Locale.CHINA, "UPDATE %s SET u3_opt = u3_opt | %d WHERE u3_mypin = '%s' and u3_type = %d and u3_uid IN %s",
                    TbContactsN,
                    TbContacts.IS_MUTE_MODE,
                    owner(),
                    1,
                    sqlineCondition);
            db().execNonQuery(sql2);
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Clears the mute bit on all of the owner's type-1 contacts with u3_opt & ~bit, leaving the
     * other bits as they are.
     */
    public static void setContactMuteStatusOn() {
        String sql1 = String.format(Locale.CHINA, "UPDATE %s SET u3_opt = u3_opt & ~%d WHERE u3_mypin = '%s' and u3_type = %d",
                TbContactsN,
                TbContacts.IS_MUTE_MODE,
                owner(),
                1);
        db().execNonQuery(sql1);
    }

    /**
     * Turns null into the SQL keyword NULL and anything else into an escaped quoted literal.
     * Example: a'b becomes 'a''b'.
     */
    private static String tranToValueWithMarkOrNull(String value) {
        return null == value ? "NULL" : String.format("'%s'", escapeQuote(value));
    }

    /**
     * Counts the owner's state-1 messages in sid; updateLastMsg and updateMsgStateToRead write the
     * result into u3_unreadCount.
     */
    private static int unreadCountByMsgTable(String sid) {
        int unreadCount = 0;
        Cursor c = null;
        try {
            String sql = String.format(Locale.CHINA, "SELECT count(id) as c FROM chat_message WHERE mypin='%s' AND sid='%s' AND state = %d",
                    escapeQuote(owner()),
                    escapeQuote(sid),
                    1);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                c.moveToNext();
                unreadCount = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return unreadCount;
    }

    /**
     * Reads u3_unreadCount from the first contact row for uid, whatever its type; 0 when none
     * exists or on error.
     */
    public static int unreadCountForContact(String uid) {
        int unreadCount = 0;
        Cursor c = null;
        String sql = null;
        try {
            sql = String.format("SELECT u3_unreadCount FROM %s WHERE u3_mypin = '%s' AND u3_uid = '%s' ",
                    TbContactsN,
                    owner(),
                    uid);
            c = db().execQuery(sql);
            if (null != c && c.getCount() > 0) {
                c.moveToNext();
                unreadCount = c.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(e.toString());
        } finally {
            DbUtils.closeQuietly(c);
        }
        return unreadCount;
    }

    /**
     * Writes the contact's display fields into the owner's type-1 row for its uid; null realname
     * or avatar are stored as SQL NULL.
     */
    public static void updateAdditionalInfo(TbContactInfo contact) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET u3_realName = %s,u3_userKind = %d,u3_avatar = %s WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type = %d",
                TbContactsN,
                tranToValueWithMarkOrNull(contact.realname),
                contact.userKind,
                tranToValueWithMarkOrNull(contact.avatar),
                escapeQuote(owner()),
                escapeQuote(contact.uid),
                1);
        db().execNonQuery(sql);
    }

    /**
     * Inside one transaction, sets every message of the owner to state 0 and zeroes the unread
     * counts of type-1 and type-3 contacts. No logged-in user returns at once.
     */
    public static void updateAllMsgState(String sid) {
        if (MyInfo.mMy == null) {
            return;
        }
        try {
            db().beginTransaction();
            String sql1 = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE mypin='%s'",
                    TbChatMessagesN,
                    0,
                    owner());
            db().execNonQuery(sql1);
            clearAllUnreadCount();
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Sets state 0 on the rows whose rawMid equals msgId; msgId is compared as a quoted value.
     */
    public static boolean updateChatMessageRead(String msgId) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE rawMid = '%s'",
                TbChatMessagesN,
                0,
                msgId);
        return db().execNonQuery(sql);
    }

    /**
     * Sets an explicit unread count on the owner's type-1 or type-3 row for uid.
     */
    public static boolean updateConatctUnreadCount(String uid, int unreadCount) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET u3_unreadCount = %d WHERE u3_mypin = '%s' AND u3_uid = '%s' AND (u3_type=%d OR u3_type=%d)",
                TbContactsN,
                unreadCount,
                owner(),
                uid,
                1,
                3);
        return db().execNonQuery(sql);
    }

    /**
     * updateAdditionalInfo runs even when the update throws, since the exception is caught first.
     */
    public static void updateContactInfo(TbContactInfo contact) {
        if (!TextUtils.isEmpty(contact.uid)) {
            try {
                db().update(contact);
            } catch (Exception e) {
                LogUtils.e(TAG, e.toString());
            }
            updateAdditionalInfo(contact);
        }
    }

    public static boolean updateContactIsTop(String uid, boolean isOn) {
        return updateContactOpt(uid, isOn, TbContacts.IS_TOP);
    }

    public static boolean updateContactMuteMode(String uid, boolean isOn) {
        return updateContactOpt(uid, isOn, TbContacts.IS_MUTE_MODE);
    }

    /**
     * Sets the type bit in u3_opt with | when isOn, or clears it with & ~ otherwise. Example: opt
     * 0b0101 with bit 0b0100 turned off becomes 0b0001. The cache copy is synced only when
     * execNonQuery reports success.
     */
    private static boolean updateContactOpt(String uid, boolean isOn, int type) {
        String sql = null;
        if (isOn) {
            sql = String.format(Locale.CHINA, "UPDATE %s SET u3_opt = u3_opt | %d WHERE u3_mypin = '%s' and u3_uid = '%s' and u3_type = %d",
                    TbContactsN,
                    type,
                    owner(),
                    uid,
                    1);
        } else {
            sql = String.format(Locale.CHINA, "UPDATE %s SET u3_opt = u3_opt & ~%d WHERE u3_mypin = '%s' and u3_uid = '%s' and u3_type = %d",
                    TbContactsN,
                    type,
                    owner(),
                    uid,
                    1);
        }
        boolean success = db().execNonQuery(sql);
        if (success) GlobalUtils.cacheMgr().syncContactOpt(uid, isOn, type);
        return success;
    }

    public static boolean updateContactUIInputMode(String uid, boolean isOn) {
        return updateContactOpt(uid, isOn, TbContacts.IS_TEXT_INPUT_MODE);
    }

    /**
     * Points the contact's u3_draft at the message, which the SQL_CQ joins then show in place of
     * the last message.
     */
    public static void updateDraft(TbChatMessages msg) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET u3_draft = '%s' WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type = %d",
                TbContactsN,
                escapeQuote(msg.msgid),
                escapeQuote(msg.mypin),
                escapeQuote(msg.sid),
                1);
        db().execNonQuery(sql);
    }

    public static boolean updateDraftMsg(String msgId, String content) {
        String sql = String.format("UPDATE %s SET content='%s' WHERE msgid='%s'", TbChatMessagesN, escapeQuote(content), msgId);
        return db().execNonQuery(sql);
    }

    /**
     * Moves the contact's last-message pointer to msg. A message without a msgid is logged and
     * ignored.
     */
    public static void updateLastMsg(TbChatMessages msg, boolean isNewMsg) {
        if (TextUtils.isEmpty(msg.msgid)) {
            LogUtils.e("exception:updateLastMsg.msg.msgid is null");
            return;
        }
        LogUtils.d(TAG, "IncomeCharMsgProcessor-->>updateLastMsg->" + msg.toString());
        String sql3 = null;
        // mid 0 overwrites u3_mid, u3_msgid and u3_datetime without any ordering check, storing
        // rawMid as u3_mid.
        if (0 == msg.mid) {
            sql3 = String.format(Locale.CHINA, "UPDATE %s SET u3_mid = %d,u3_msgid = '%s',u3_datetime = '%s' WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type=%d",
                    TbContactsN,
                    msg.rawMid,
                    escapeQuote(msg.msgid),
                    escapeQuote(msg.datetime),
                    escapeQuote(msg.mypin),
                    escapeQuote(msg.sid),
                    1);
        } else {
            if (isNewMsg) {
                // VOIP tip messages overwrite unconditionally, even when the contact already
                // points at a newer mid.
                if (MessageType.CMD_TYPE_MSG_VOIP_TIP == msg.mode) {
                    sql3 = String.format(Locale.CHINA, "UPDATE %s SET u3_mid = %d,u3_msgid = '%s',u3_datetime = '%s' WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type = %d",
                            TbContactsN,
                            msg.rawMid,
                            escapeQuote(msg.msgid),
                            escapeQuote(msg.datetime),
                            escapeQuote(msg.mypin),
                            escapeQuote(msg.sid),
                            1);
                } else {
                    // The u3_mid <= rawMid guard keeps an older message from replacing a newer
                    // one. Example: u3_mid 50 and rawMid 48 leave the row unchanged; rawMid 52
                    // updates it.
                    sql3 = String.format(Locale.CHINA, "UPDATE %s SET u3_mid = %d,u3_msgid = '%s',u3_datetime = '%s' WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type = %d AND u3_mid <= %d",
                            TbContactsN,
                            msg.rawMid,
                            escapeQuote(msg.msgid),
                            escapeQuote(msg.datetime),
                            escapeQuote(msg.mypin),
                            escapeQuote(msg.sid),
                            1,
                            msg.rawMid);
                }
            } else {
                // For messages that are not new, the @-me bit is added when a state-1 message in
                // the session mentions the rule text, and the unread count is recomputed from the
                // messages table.
                String atMe = isATme(msg.sid, MyInfo.mRuleATME) ? String.format(Locale.CHINA, ",u3_opt = u3_opt | %d", TbContacts.IS_ATME) : "";
                int count = unreadCountByMsgTable(msg.sid);
                // Each CASE keeps the stored value unless u3_mid is null or lower than rawMid, so
                // the three pointer columns move together; u3_unreadCount is written in every
                // case.
                sql3 = String.format(Locale.CHINA, "UPDATE %s SET u3_unreadCount = %d,u3_mid = CASE WHEN u3_mid < %d OR u3_mid IS NULL THEN %d else u3_mid END,u3_msgid = CASE WHEN u3_mid < %d OR u3_mid IS NULL THEN '%s' else u3_msgid END, u3_datetime = CASE WHEN u3_mid < %d OR u3_mid IS NULL THEN '%s' else u3_datetime END %s WHERE u3_mypin = '%s' AND u3_uid = '%s' AND u3_type=%d",
                        TbContactsN,
                        count,
                        msg.rawMid,
                        msg.rawMid,
                        msg.rawMid, escapeQuote(msg.msgid),
                        msg.rawMid,
                        escapeQuote(msg.datetime),
                        atMe,
                        escapeQuote(msg.mypin),
                        escapeQuote(msg.sid),
                        1);
            }
        }
        db().execNonQuery(sql3);
    }

    /**
     * Overwrites state, url, attachmentState, content and datetime of the row with msg's msgid.
     */
    public static boolean updateMsg(TbChatMessages msg) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state=%d,url='%s',attachmentState=%d,content='%s',datetime='%s' WHERE msgid = '%s'",
                TbChatMessagesN,
                msg.state,
                escapeQuote(msg.url),
                msg.attachmentState,
                escapeQuote(msg.content),
                escapeQuote(msg.datetime),
                escapeQuote(msg.msgid));
        return db().execNonQuery(sql);
    }

    /**
     * Writes state and attachmentState together, keyed by msgid.
     */
    public static boolean updateMsgStateAndAttachmentState(TbChatMessages msg) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d, attachmentState = %d WHERE msgid = '%s'", TbChatMessagesN, msg.state, msg.attachmentState, msg.msgid);
        return db().execNonQuery(sql);
    }

    /**
     * Records the finished attachment transfer: state, elapse, attachmentState and localPath in
     * one statement.
     */
    public static boolean updateMsgAttachment(TbChatMessages messages) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d, elapse = %d, attachmentState = %d, localPath = '%s' WHERE msgid = '%s'", TbChatMessagesN, messages.state, messages.elapse, messages.attachmentState, escapeQuote(messages.localPath), messages.msgid);
        return db().execNonQuery(sql);
    }

    public static boolean updateMsgAttachmentStatus(String msgId, int status) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET attachmentState = %d WHERE msgid = '%s'", TbChatMessagesN, status, msgId);
        return db().execNonQuery(sql);
    }

    public static boolean updateMsgContent(TbChatMessages msg) {
        String sql = String.format("UPDATE %s SET content = '%s' WHERE msgid = '%s'", TbChatMessagesN, escapeQuote(msg.content), msg.msgid);
        return db().execNonQuery(sql);
    }

    public static boolean updateMsgLocalFile(TbChatMessages msg) {
        String sql = String.format("UPDATE %s SET localPath = '%s' WHERE msgid = '%s'", TbChatMessagesN, escapeQuote(msg.localPath), msg.msgid);
        return db().execNonQuery(sql);
    }

    /**
     * Stores the mid assigned to a message: the row gets state 3 with rawMid and mid both set to
     * it, and any contact pointing at that msgid gets the same u3_mid, so later updateLastMsg
     * comparisons use the new number. Both statements share one transaction.
     */
    public static void updateMsgMid(String msgid, long mid) {
        try {
            db().beginTransaction();
            String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d,rawMid = %d,mid = %d WHERE msgid = '%s'",
                    TbChatMessagesN,
                    3,
                    mid,
                    mid,
                    msgid);
            db().execNonQuery(sql);
            String sql2 = String.format(Locale.CHINA, "UPDATE %s SET u3_mid = %d WHERE u3_msgid = '%s'", TbContactsN, mid, msgid);
            db().execNonQuery(sql2);
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Marks the session's state-1 messages as state 0 and sets that contact's unread count to 0,
     * in one transaction; no logged-in user returns at once.
     */
    public static void updateMsgState(String sid) {
        if (MyInfo.mMy == null) {
            return;
        }
        try {
            db().beginTransaction();
            String sql1 = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE mypin='%s' AND sid='%s' AND state=%d",
                    TbChatMessagesN,
                    0,
                    owner(),
                    sid,
                    1);
            db().execNonQuery(sql1);
            DbHelper.updateConatctUnreadCount(sid, 0);
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
    }

    /**
     * Marks state-1 messages up to rawMid as state 0, then recounts what is left. Example: state-1
     * rawMids 10, 11 and 12 with rawMid 11 leave 12, so the contact's count becomes 1.
     */
    public static void updateMsgStateToRead(String sid, long rawMid) {
        String sql1 = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE mypin='%s' AND sid='%s' AND rawMid <= %d AND state = %d",
                TbChatMessagesN,
                0,
                owner(),
                sid,
                rawMid,
                1);
        db().execNonQuery(sql1);
        int unreadCount = unreadCountByMsgTable(sid);
        DbHelper.updateConatctUnreadCount(sid, unreadCount);
    }

    /**
     * Stores the thumbnail path and its width and height, keyed by msgid.
     */
    public static boolean updateMsgThumbnailFile(TbChatMessages msg) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET thumbnailPath='%s',thumbnailWidth=%d,thumbnailHeight=%d WHERE msgid = '%s'",
                TbChatMessagesN,
                escapeQuote(msg.thumbnailPath),
                msg.thumbnailWidth,
                msg.thumbnailHeight,
                msg.msgid);
        return db().execNonQuery(sql);
    }

    public static boolean updateMsgUrl(TbChatMessages msg) {
        String sql = String.format("UPDATE %s SET url = '%s' WHERE msgid = '%s'", TbChatMessagesN, escapeQuote(msg.url), msg.msgid);
        return db().execNonQuery(sql);
    }

    public static void updateMySetting(TbMySetting entity) {
        try {
            db().update(entity);
        } catch (DbException e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Marks all the owner's state-1 messages as state 0 and, only if that statement succeeds,
     * zeroes the contact counts. The transaction is marked successful either way; the return value
     * shows whether both steps reported success.
     */
    public static boolean updateUnreadMsg() {
        boolean success = false;
        try {
            db().beginTransaction();
            String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE mypin = '%s' and state = %d",
                    TbChatMessagesN,
                    0,
                    owner(),
                    1);
            success = db().execNonQuery(sql);
            if (success) {
                success = clearAllUnreadCount();
            }
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
        return success;
    }

    /**
     * Writes aid into every user-info row, with no filter.
     */
    public static void updateUserInfo(String aid) {
        String sql = String.format("UPDATE %s SET aid='%s'", TbUserInfoN, aid);
        db().execNonQuery(sql);
    }

    public DbUtils getDb() {
        return mDbCenter.db();
    }

    public DbCenter getDbCenter() {
        return this.mDbCenter;
    }

    /**
     * Looks up messages by mid alone, with no owner filter and no limit; the caller closes the
     * cursor.
     */
    public static Cursor cursorForChatMsgs(String mid) {
        String sql = String.format(Locale.CHINA, "SELECT %s FROM %s WHERE mid = \"%s\"", SQL_CHAT_01, TbChatMessagesN, mid);
        return db().execQuery(sql);
    }

    /**
     * Deletes one message of the owner by msgid; false only when an exception is thrown.
     */
    public static boolean deleteMsg(String msgId) {
        try {
            WhereBuilder b = WhereBuilder.b("mypin", "=", owner()).and("msgid", "=", msgId);
            db().delete(TbChatMessages.class, b);
            return true;
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return false;
        }
    }

    /**
     * Deletes the owner's messages whose msgid is in the list built by makeToArrayString.
     */
    public static boolean deleteMsg(List<String> msgIds) {
        String sqlineCondition = CoreCommonUtils.makeToArrayString(msgIds, ",", "(", ")");
        String sql1 = String.format("DELETE FROM %s WHERE mypin = '%s' AND msgid IN %s",
                TbChatMessagesN,
                owner(),
                sqlineCondition);
        return db().execNonQuery(sql1);
    }

    /**
     * Rows already in state 3, which updateMsgMid sets, are left alone. Example: a state-3 row
     * with a requested state of 2 is unchanged.
     */
    public static boolean updateMsgState(String msgid, int state) {
        String sql = String.format(Locale.CHINA, "UPDATE %s SET state = %d WHERE msgid = '%s' AND state <> %d", TbChatMessagesN, state, msgid, 3);
        return db().execNonQuery(sql);
    }
}
