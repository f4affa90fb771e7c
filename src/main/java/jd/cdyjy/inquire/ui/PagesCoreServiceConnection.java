/*
 * Connection to a core service for the inquiry pages. Connecting only logs, while a disconnect
 * logs and also broadcasts a service-disconnected notice from the pages' activity.
 */
package jd.cdyjy.inquire.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.core.utils.LogUtils;

class PagesCoreServiceConnection implements ServiceConnection {
    final FragmentInquirePages pages;

    PagesCoreServiceConnection(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.d(BaseFragment.SIMPLE_NAME, "mCoreServiceConnection connected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d(BaseFragment.SIMPLE_NAME, "mCoreServiceConnection disconnected");
        // This broadcast is how other components learn that the service went away.
        InquireBroadcasts.sendServiceDisconnected(pages.getActivity());
    }
}
