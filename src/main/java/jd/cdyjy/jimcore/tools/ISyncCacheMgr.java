package jd.cdyjy.jimcore.tools;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;

/**
 * The cache of contacts, their names, options and ERP information, as the core and the screens
 * each keep it (CoreSyncCacheMgr in the core, UISyncCacheMgr on the screen side).
 */
public interface ISyncCacheMgr {
    void ErpInfoGet(String uid);

    void ErpInfoGet(List<String> uids);

    long cacheExistErpInfo(String uid);

    boolean cacheExistRecentContact(String uid);

    int cacheGetContactOpt(String uid);

    String cacheGetRealName(String uid);

    TbContactInfo getContactInfo(String uid);

    TbContacts getRecentContact(String uid);

    void putRecentContact(TbContacts contact);

    void syncCacheContactInfo(String uid);

    void syncCacheRecentContacts(String uid);

    void syncContactOpt(String uid, boolean isPc, int val);
}
