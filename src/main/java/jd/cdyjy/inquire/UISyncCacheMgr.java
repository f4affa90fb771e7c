/*
 * Serves the ISyncCacheMgr hooks from an in-memory CacheHeap and passes detail fetches, syncs and
 * option updates on to CoreServiceProxy. CacheHeap keeps contact details by uid in a 2000-entry
 * LRU, real names in a HashMap, contacts by uid in a 500-entry LRU and recent sessions in an
 * LruCache. Recent-session reads may fall back to two database queries and cache what they find.
 * Several hooks go through AppConfig, which reaches this same heap through GlobalUtils.cacheMgr().
 */
package jd.cdyjy.inquire;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.core.CoreServiceProxy;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.LruCache;
import jd.cdyjy.inquire.util.LruObjectCache;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tools.ISyncCacheMgr;

public class UISyncCacheMgr implements ISyncCacheMgr {
    public static final String TAG = "UISyncCacheMgr";

    /**
     * CacheHeap is a non-static inner class, so each heap belongs to the manager that created it.
     */
    private CacheHeap mCacheHeap;

    public UISyncCacheMgr() {
        mCacheHeap = new CacheHeap();
        LogUtils.d(TAG, "init.constructor # hash Code=" + this.hashCode());
    }

    /**
     * The single-pin request passes false as the last flag, while the list version at
     * ErpInfoGet(List) passes true.
     */
    @Override
    public void ErpInfoGet(String pin) {
        CoreServiceProxy.getErpDetailInfo(pin, true, null, false, false);
    }

    public CacheHeap cache() {
        return mCacheHeap;
    }

    /**
     * Checks memory only and returns the cached row id, or -1 when the pin has no cached details.
     */
    @Override
    public long cacheExistErpInfo(String pin) {
        TbContactInfo result = cache().getContactInfo(pin);
        if (null != result) {
            return result.id;
        }
        return -1;
    }

    /**
     * Uses the database fallback, so a session found only in the database is also put into the
     * recent cache by this check.
     */
    @Override
    public boolean cacheExistRecentContact(String sessionKey) {
        TbContacts result = cache().getRecentContact(sessionKey, true);
        return null != result;
    }

    /**
     * Reads memory only and returns 0 when the session is not cached.
     */
    @Override
    public int cacheGetContactOpt(String sessionKey) {
        TbContacts result = AppConfig.getInstance().getRecentContact(sessionKey, false);
        if (null != result) {
            return result.opt;
        }
        return 0;
    }

    /**
     * Returns the session key itself when no contact details are cached for it.
     */
    @Override
    public String cacheGetRealName(String sessionKey) {
        return AppConfig.getInstance().getShowName(sessionKey);
    }

    @Override
    public TbContactInfo getContactInfo(String pin) {
        return cache().getContactInfo(pin);
    }

    @Override
    public TbContacts getRecentContact(String key) {
        return cache().getRecentContact(key, true);
    }

    @Override
    public void putRecentContact(TbContacts tbContacts) {
        cache().putRecentContact(tbContacts);
    }

    @Override
    public void syncCacheContactInfo(String pin) {
        CoreServiceProxy.syncDbCacheContactInfo(pin);
    }

    @Override
    public void syncCacheRecentContacts(String skey) {
        // The cached entry is dropped before the sync, so a later getRecentContact with database
        // fallback reads the row again instead of returning the old object.
        cache().removeRecentContact(skey);
        CoreServiceProxy.syncDbCacheRecentContacts(skey);
    }

    /**
     * Changes the cached contact object in place when it is in memory, then always forwards the
     * update to CoreServiceProxy even when nothing was cached.
     */
    @Override
    public void syncContactOpt(String sessionKey, boolean toTCP, int nOpt) {
        TbContacts data = AppConfig.getInstance().getRecentContact(sessionKey, false);
        if (null != data) {
            data.setOption(nOpt, toTCP);
        }
        CoreServiceProxy.updateContactOpt(sessionKey, toTCP, nOpt);
    }

    @Override
    public void ErpInfoGet(List<String> pins) {
        CoreServiceProxy.getErpDetailInfos(pins, true, null, false, true);
    }


    public final class CacheHeap {

        private static final int OBJECT_CACHE_SIZE = 2000;
        private static final int CONTACT_CACHE_SIZE = 500;
        /**
         * 2 * 1024 * 1024 = 2,097,152, passed as the capacity of the recent-contact LruCache.
         */
        private static final int RECENT_CACHE_BYTES = 1024 * 1024 * 2;

        /**
         * Declared without type arguments, which is why getContactInfo has to cast its result.
         */
        private LruObjectCache contactInfoCache;
        /**
         * Has no size limit, and clearAll does not empty it.
         */
        private HashMap<String, String> realNameMap;
        private LruObjectCache<String, TbContacts> contactCache;
        private LruCache<String, TbContacts> recentContactCache;

        public CacheHeap() {
            contactInfoCache = new LruObjectCache(OBJECT_CACHE_SIZE);
            realNameMap = new HashMap<>();
            contactCache = new LruObjectCache<>(CONTACT_CACHE_SIZE);
            recentContactCache = new LruCache<>(RECENT_CACHE_BYTES);
        }


        /**
         * Entries without a uid are dropped; the show name is set after the put on the same
         * object, so the cached entry carries it too.
         */
        public void putContactInfo(TbContactInfo user) {
            if (null != user && !TextUtils.isEmpty(user.uid)) {
                contactInfoCache.put(user.uid, user);
                user.mShowName = CommonUtil.getShowName(user, null);
            }
        }

        public void clearContactInfoCache() {
            contactInfoCache.evictAll();
        }

        public String getRealName(String pin) {
            if (TextUtils.isEmpty(pin)) {
                return null;
            }
            return realNameMap.get(pin);
        }

        /**
         * Checks memory first, then asks the database for the row id of a uid match, e.g. pin a'b
         * becomes uid='a''b'; an id of -1 means no row.
         */
        public boolean isContactExist(String pin) {
            if (contactInfoCache.containsKey(pin)) {
                return true;
            }
            // escape single quotes so the pin cannot alter the where clause
            String escapedPin = pin == null ? null : pin.replace("'", "''");
            long id = DbHelper.getAutoID(DbHelper.TbContactInfoN, String.format("uid='%s'", escapedPin));
            return -1 != id;
        }

        public void removeContactInfo(String pin) {
            contactInfoCache.remove(pin);
        }

        /**
         * Recomputes the show name with an empty name card, then drops the contactCache entry for
         * this key so a stale contact is not returned.
         */
        public void refreshShowName(String from) {
            TbContactInfo info = getContactInfo(from);
            if (null != info) {
                info.mShowName = CommonUtil.getShowName(info, "");
            }
            contactCache.remove(from);
        }

        public void removeRecentContact(String chatId) {
            recentContactCache.remove(chatId);
        }

        public TbContacts getContact(String sessionKey) {
            return contactCache.get(sessionKey);
        }

        public Map<String, TbContacts> snapshotContacts() {
            return contactCache.snapshot();
        }

        /**
         * A uniqueCode of 0 is replaced by the uid's hashCode, e.g. uid "a" gets 97; entries
         * without a uid are ignored.
         */
        public void putRecentContact(TbContacts contacts) {
            if (contacts != null && !TextUtils.isEmpty(contacts.uid)) {
                if (0 == contacts.uniqueCode) {
                    contacts.uniqueCode = contacts.uid.hashCode();
                }
                recentContactCache.put(contacts.uid, contacts);
            }
        }

        public void clearContacts() {
            contactCache.evictAll();
        }

        public void clearRecentContacts() {
            recentContactCache.evictAll();
        }

        public TbContactInfo getContactInfo(String from) {
            if (TextUtils.isEmpty(from)) {
                return null;
            }
            return (TbContactInfo) contactInfoCache.get(from);
        }

        public Map<String, TbContacts> snapshotRecentContacts() {
            return recentContactCache.snapshot();
        }

        public void putRealName(String pin, String realName) {
            realNameMap.put(pin, realName);
        }

        /**
         * When details for the uid are cached, copies their pinyin onto the contact, recomputes
         * the show name with the contact's name card and pushes it to the recent entry if that is
         * in memory, before caching the contact.
         */
        public void putContact(TbContacts contact) {
            if (null != contact && !TextUtils.isEmpty(contact.uid)) {
                TbContactInfo info = getContactInfo(contact.uid);
                if (null != info) {
                    contact.fullPinyin = info.fullPinyin;
                    info.mShowName = CommonUtil.getShowName(info, contact.namecard);
                    TbContacts c = getRecentContact(contact.uid, false);
                    if (null != c) {
                        c.realName = info.mShowName;
                    }
                }
                contactCache.put(contact.uid, contact);
            }
        }

        /**
         * On a miss with tryGetFromDb, the database is queried with type 1, then type 3. Misses
         * are not cached, because putRecentContact ignores null, so every miss queries again.
         */
        public TbContacts getRecentContact(String chatId, boolean tryGetFromDb) {
            TbContacts result = recentContactCache.get(chatId);
            if (result == null && tryGetFromDb) {
                result = DbHelper.getContact(chatId, TbContacts.CONAECT_TYPE_RECENT);
                if (null == result) {
                    result = DbHelper.getContact(chatId, TbContacts.CONAECT_TYPE_NOTICE);
                }
                putRecentContact(result);
            }
            return result;
        }

        /**
         * Empties the three LRU caches but leaves realNameMap untouched.
         */
        public void clearAll() {
            contactInfoCache.evictAll();
            contactCache.evictAll();
            recentContactCache.evictAll();
        }
    }
}
