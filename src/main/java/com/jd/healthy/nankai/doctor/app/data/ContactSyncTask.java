/*
 * Merges fetched contact details into the AppConfig cache and then announces the list by local
 * broadcast. The list and result pack arrive as plain Objects and are cast only inside run.
 */
package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

class ContactSyncTask implements Runnable {

    final IMCoreClient client;
    final Object contactInfos;
    final Object resultPack;

    ContactSyncTask(IMCoreClient client, Object contactInfos, Object resultPack) {
        this.client = client;
        this.contactInfos = contactInfos;
        this.resultPack = resultPack;
    }

    @Override
    public void run() {
        // This unchecked cast fails only later, with a ClassCastException while iterating, if the
        // list holds other element types; a null list throws at the loop.
        ArrayList<TbContactInfo> contactInfos = (ArrayList<TbContactInfo>) this.contactInfos;
        for (TbContactInfo contactInfo : contactInfos) {
            AppConfig.getInstance().putContactInfo(contactInfo);
            TbContacts contact = AppConfig.getInstance().getContact(contactInfo.uid);
            // Contacts not already cached under the uid are left alone; only their detail info is
            // stored.
            if (contact != null) {
                contact.detailInfoObject = contactInfo;
                contact.fullPinyin = contactInfo.fullPinyin;
                contact.initialPinyin = contactInfo.initialPinyin;
            }
        }
        // Nothing is broadcast for an empty list; the result pack is cast to ErpInfoGet.ResultPack
        // here and sent with the list.
        if (contactInfos != null && !contactInfos.isEmpty()) {
            LocalBroadcastManager.getInstance(DoctorHelperApplication.getAppContext())
                    .sendBroadcast(InquireBroadcasts.createErpGetListIntent((ErpInfoGet.ResultPack) resultPack, contactInfos));
        }
    }

}
