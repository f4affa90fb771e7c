/*
 * Fallback for the recent-contacts load: it hands the task's contact list to the fragment's
 * adapter and redraws the whole list, doing nothing while the adapter is null.
 */
package jd.cdyjy.inquire.ui;

import java.util.ArrayList;

class AdapterNotifyTask implements Runnable {
    final RecentContactsLoadTask task;

    AdapterNotifyTask(RecentContactsLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.adapter != null) {
            task.fragment.adapter.setData((ArrayList) task.contacts);
            task.fragment.adapter.notifyDataSetChanged();
        }
    }
}
