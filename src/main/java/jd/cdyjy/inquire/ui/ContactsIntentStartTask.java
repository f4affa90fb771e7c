/*
 * Delivers the contact-list broadcast intent built by ContactsLoadTask to the UiBaseHelper's
 * callback, and drops it if the helper was marked destroyed before this runnable ran.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;

class ContactsIntentStartTask implements Runnable {
    final ContactsLoadTask owner;
    final Intent intent;

    ContactsIntentStartTask(ContactsLoadTask owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (owner.owner.destroyed) {
            return;
        }

        owner.owner.callback.handleIntent(intent);
    }
}
