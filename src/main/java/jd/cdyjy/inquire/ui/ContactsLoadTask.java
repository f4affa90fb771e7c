/*
 * Merges a fetched contact-detail list into the app's caches and then announces it. Each
 * TbContactInfo is stored in AppConfig and copied onto the matching cached TbContacts. Afterwards
 * an intent that combines the original result pack with the list is built and passed to the
 * activity's UI thread, where ContactsIntentStartTask hands it to the helper's callback.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;

import java.util.ArrayList;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

class ContactsLoadTask implements Runnable {
    final UiBaseHelper owner;
    final Object contacts;
    final Object result;

    ContactsLoadTask(UiBaseHelper owner, Object inquireList, Object callbackArgs) {
        this.owner = owner;
        this.contacts = inquireList;
        this.result = callbackArgs;
    }

    @Override
    public void run() {
        // contacts must be an ArrayList of TbContactInfo, and the unchecked cast does not verify
        // the element types.
        ArrayList<TbContactInfo> tmp = (ArrayList<TbContactInfo>) contacts;
        for (TbContactInfo item : tmp) {
            AppConfig.getInstance().putContactInfo(item);
            // A uid with no cached TbContacts is only stored as contact info. A cached one gets
            // the detail object and both pinyin fields, so all three match the new info.
            TbContacts local = AppConfig.getInstance().getContact(item.uid);
            if (local != null) {
                local.detailInfoObject = item;
                local.fullPinyin = item.fullPinyin;
                local.initialPinyin = item.initialPinyin;
            }
        }

        // An empty list builds no intent, so the callback hears nothing for it.
        if (tmp != null && !tmp.isEmpty()) {
            final Intent intent = InquireBroadcasts.createErpGetListIntent((ErpInfoGet.ResultPack) result, tmp);
            // Switches to the activity's UI thread before the callback is invoked.
            owner.activity.runOnUiThread(new ContactsIntentStartTask(this, intent));
        }
    }
}
