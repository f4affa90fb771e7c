/*
 * Keeps in-memory caches over the contact tables, so repeated lookups by uid skip a database
 * query. The caches hold recent-contact ids, real names, contact option values and contact-info
 * row ids. Each lookup checks its cache first, queries the database on a miss, and caches only
 * rows that were found, so misses are queried again next time. The sync* methods invalidate cache
 * entries instead of reloading them, so the next lookup reads fresh values from the database. An
 * empty uid clears a whole cache.
 */
package jd.cdyjy.jimcore.tools;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.cache.ConcurrentSparseArray;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;

public class CoreSyncCacheMgr implements ISyncCacheMgr {
    public static final String TAG = "CoreSyncCacheMgr";

    // Doubles single quotes so the value stays inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, o'k becomes o''k, so the quote cannot end the literal in the formatted SQL
        // strings below.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Holds the four caches. Each one can be emptied whole by passing an empty or null uid to its
     * remove method.
     */
    private final class CacheBuffer {
        /**
         * Recent contacts are kept in a list, so contains and remove are linear scans.
         */
        List<String> mCacheRecentContactIds = new Vector<>();
        Map<String, String> mCacheRealName = new HashMap<>();
        Map<String, Integer> mCacheContactOpt = new HashMap<>();
        ConcurrentSparseArray<String, Integer> mCacheErpInfoIds = new ConcurrentSparseArray<>();

        public synchronized void removeCacheContactOpt(String uid) {
            if (TextUtils.isEmpty(uid)) {
                mCacheContactOpt.clear();
            } else {
                mCacheContactOpt.remove(uid);
            }
        }

        public synchronized void removeCacheRealName(String uid) {
            if (TextUtils.isEmpty(uid)) {
                mCacheRealName.clear();
            } else {
                mCacheRealName.remove(uid);
            }
        }

        public synchronized void removeCacheRecentContactIds(String uid) {
            if (TextUtils.isEmpty(uid)) {
                mCacheRecentContactIds.clear();
            } else {
                mCacheRecentContactIds.remove(uid);
            }
        }

        /**
         * Not synchronized like its siblings; it leans on the ConcurrentSparseArray for concurrent
         * access.
         */
        public void removeCacheErpInfoIds(String uid) {
            if (TextUtils.isEmpty(uid)) {
                mCacheErpInfoIds.clear();
            } else {
                mCacheErpInfoIds.remove(uid);
            }
        }

        public synchronized String getRealName(String uid) {
            String rn = mCacheRealName.get(uid);
            // An empty cached name is treated as a miss and queried again. A row with an empty
            // name is cached but re-read on every call.
            if (TextUtils.isEmpty(rn)) {
                Cursor cursor = null;
                try {
                    String sql = String.format("SELECT realname FROM %s WHERE uid='%s'",
                            DbHelper.TbContactInfoN,
                            escapeSql(uid));
                    cursor = DbHelper.db().execQuery(sql);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToNext();
                        rn = cursor.getString(0);
                        mCacheRealName.put(uid, rn);
                    }
                } catch (Exception ex) {
                    LogUtils.d(ex.toString());
                } finally {
                    DbUtils.closeQuietly(cursor);
                }
            }
            return rn;
        }

        public int existErpInfo(String uid) {
            // 这里一个缓存, 一个从数据库获取
            Integer id = mCacheErpInfoIds.get(uid);
            if (null != id) {
                return id;
            }
            String where = String.format("uid='%s'", escapeSql(uid));
            int aid = DbHelper.getAutoID(DbHelper.TbContactInfoN, where);
            // -1 means no row, and it is not cached, so a uid whose info arrives later is found on
            // the next call.
            if (-1 != aid) {
                mCacheErpInfoIds.put(uid, aid);
            }
            return aid;
        }

        public synchronized boolean existRecentContact(String mid) {
            if (mCacheRecentContactIds.contains(mid)) {
                return true;
            }

            // The 1 in the filter is the contact type checked here, the same value getContactOpt
            // uses.
            int aid = DbHelper.getAutoID(DbHelper.TbContactsN,
                    String.format(Locale.CHINA, "u3_uid='%s' AND u3_type=%d",
                            escapeSql(mid),
                            1));
            if (-1 == aid) {
                return false;
            } else {
                // Only found contacts enter the cache. Removal happens only through the remove
                // methods, so a deleted contact stays cached until invalidated.
                mCacheRecentContactIds.add(mid);
                return true;
            }
        }

        public synchronized int getContactOpt(String mid) {
            // The default is returned when no row matches for the current owner and uid, and that
            // default is not cached.
            int opt = TbContacts.DEFAULT_OPT_MODE;
            Integer tmp = mCacheContactOpt.get(mid);
            if (null == tmp) {
                Cursor cursor = null;
                try {
                    // The owner filter scopes the lookup to the logged-in account, so two accounts
                    // never share a cached option from the database.
                    String sql = String.format("SELECT u3_opt FROM %s" +
                                    " WHERE u3_mypin = '%s' and u3_uid = '%s' and u3_type = %d",
                            DbHelper.TbContactsN,
                            escapeSql(DbHelper.owner()),
                            escapeSql(mid),
                            1);
                    cursor = DbHelper.db().execQuery(sql);
                    if (null != cursor && cursor.getCount() > 0) {
                        cursor.moveToNext();
                        opt = cursor.getInt(0);
                        mCacheContactOpt.put(mid, opt);
                    }
                } catch (Exception ex) {
                    LogUtils.d(ex.toString());
                } finally {
                    DbUtils.closeQuietly(cursor);
                }
            } else {
                opt = tmp;
            }
            return opt;
        }

        /**
         * Invalidates the entries that come from the contact-info table: row id and real name.
         */
        public void removeContactInfo(String uid) {
            removeCacheErpInfoIds(uid);
            removeCacheRealName(uid);
        }

        /**
         * Invalidates the entries that come from the contacts table: option and recent-contact
         * membership.
         */
        public void removeRecentContacts(String uid) {
            removeCacheContactOpt(uid);
            removeCacheRecentContactIds(uid);
        }

        /**
         * A null uid makes each remove method clear its whole cache.
         */
        public void clear() {
            removeCacheContactOpt(null);
            removeCacheRecentContactIds(null);
            removeCacheErpInfoIds(null);
            removeCacheRealName(null);
        }

        /**
         * Groups only affect the option cache, so only that entry is dropped.
         */
        public void remvoeGroups(String val) {
            removeCacheContactOpt(val);
        }
    }

    CacheBuffer mCacheBuffer = new CacheBuffer();

    public CoreSyncCacheMgr() {
        LogUtils.d(TAG, "init.constructor # hash Code=" + hashCode());
    }

    @Override
    public void ErpInfoGet(String uid) {
        // Single-uid requests save to the database and ask for new data, not the old copy, without
        // forcing an update.
        ErpInfoGet.iep_erp_get(uid, true, null, false, false);
    }

    @Override
    public void ErpInfoGet(List<String> uids) {
        ErpInfoGet.iep_erp_get(uids);
    }

    @Override
    public long cacheExistErpInfo(String uid) {
        // The int row id is widened to long, and -1 still means not found.
        return mCacheBuffer.existErpInfo(uid);
    }

    @Override
    public boolean cacheExistRecentContact(String uid) {
        return mCacheBuffer.existRecentContact(uid);
    }

    @Override
    public int cacheGetContactOpt(String uid) {
        return mCacheBuffer.getContactOpt(uid);
    }

    @Override
    public String cacheGetRealName(String uid) {
        return mCacheBuffer.getRealName(uid);
    }

    @Override
    public TbContactInfo getContactInfo(String uid) {
        return DbHelper.getContactInfo(uid);
    }

    @Override
    public TbContacts getRecentContact(String uid) {
        return DbHelper.getContact(uid, TbContacts.CONAECT_TYPE_RECENT);
    }

    @Override
    public void syncCacheContactInfo(String uid) {
        mCacheBuffer.removeContactInfo(uid);
    }

    @Override
    public void syncCacheRecentContacts(String uid) {
        mCacheBuffer.removeRecentContacts(uid);
    }

    @Override
    public void syncContactOpt(String uid, boolean isPc, int val) {
        //  监听更新联系人的消息
        mCacheBuffer.removeCacheContactOpt(uid);
    }

    @Override
    public void putRecentContact(TbContacts contact) {

    }
}
