/*
 * Applies a loaded recent-message map. It sets the task's contact list on the fragment's adapter
 * and then has the adapter update itself from the map, skipping both steps while the adapter is
 * null.
 */
package jd.cdyjy.inquire.ui;

import java.util.ArrayList;
import java.util.HashMap;

class ContactsAdapterUpdateTask implements Runnable {
    final RecentContactsLoadTask task;
    final HashMap contacts;

    ContactsAdapterUpdateTask(RecentContactsLoadTask task, HashMap contacts) {
        this.task = task;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        if (task.fragment.adapter != null) {
            task.fragment.adapter.setData((ArrayList) task.contacts);
            task.fragment.adapter.updateFromContacts(contacts);
        }
    }
}
