/* Stand-in for the React Native wrapper (see com.weltetia.common.jdreactFramework.JDReactHelper). */
package com.weltetia.common.jdreactFramework.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

/**
 * A screen that shows one React module from its plugin's bundle (getBundlePath) with the app's
 * React package; the title bar is hidden when isHiden() says so. Without the bundle on the device
 * the screen stays empty.
 */
public abstract class JDReactNativeBasePureActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    protected ReactRootView mReactRootView;
    protected ReactInstanceManager mReactInstanceManager;

    public abstract Fragment createMFragement(String tag);

    public abstract String getBundlePath();

    public abstract String getRNTitle();

    public abstract boolean isDebug();

    public abstract boolean isHiden();

    public abstract void enablePV(boolean isEnable);

    public abstract boolean launchActivityWithOpenapp(String uri);

    public abstract boolean launchMpage(String url);

    public abstract void clearImageMemory();

    protected abstract JDReactModuleEntity getReactEntity();

    public abstract ReactPackage getReactPackage();

    public abstract boolean showLoading();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JDReactHelper.newInstance().setApplicationContext(this);
        if (getSupportActionBar() != null) {
            if (isHiden()) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().setTitle(getRNTitle());
            }
        }
        mReactRootView = new ReactRootView(this);
        setContentView(mReactRootView);
        mReactInstanceManager = ReactScreens.start(getApplication(), mReactRootView, getBundlePath(),
                getReactPackage(), getReactEntity(), isDebug());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onDestroy();
        }
        clearImageMemory();
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
