/*
 * Loads the recent-contact message map through MessageUtils and hands the outcome back through the
 * fragment's runOnUi. With a map, ContactsAdapterUpdateTask sets the list and applies the map;
 * with null, AdapterNotifyTask only sets the list and redraws.
 */
package jd.cdyjy.inquire.ui;

import java.util.HashMap;
import java.util.List;

import jd.cdyjy.inquire.util.MessageUtils;

class RecentContactsLoadTask implements Runnable {
    final FragmentInquiring fragment;
    final List contacts;

    RecentContactsLoadTask(FragmentInquiring fragment, List contacts) {
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        HashMap recentContactsMsg = MessageUtils.getRecentContactsMsg(true);
        if (recentContactsMsg != null) {
            fragment.runOnUi(new ContactsAdapterUpdateTask(this, recentContactsMsg));
        } else {
            fragment.runOnUi(new AdapterNotifyTask(this));
        }
    }
}
