/*
 * Service connection for the inquiry pages that only logs its connect and disconnect events; it
 * keeps no binder and starts nothing else.
 */
package jd.cdyjy.inquire.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import jd.cdyjy.jimcore.core.utils.LogUtils;

class PagesDummyServiceConnection implements ServiceConnection {
    final FragmentInquirePages pages;

    PagesDummyServiceConnection(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.d(BaseFragment.SIMPLE_NAME, "mDummyServiceConnection connected");
    }

    /**
     * Unlike the core connection, a disconnect here sends no broadcast.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.d(BaseFragment.SIMPLE_NAME, "mDummyServiceConnection disconnected");
    }
}
