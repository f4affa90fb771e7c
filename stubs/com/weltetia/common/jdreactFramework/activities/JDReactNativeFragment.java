/* Stand-in for the React Native wrapper (see com.weltetia.common.jdreactFramework.JDReactHelper). */
package com.weltetia.common.jdreactFramework.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

/**
 * A fragment that shows one React module. On creation it makes the root view, starts the module
 * when the plugin's bundle is on the device, and hands the root view to initView with the module
 * name and the bundle's MD5 (null both times when nothing was loaded).
 */
public abstract class JDReactNativeFragment extends Fragment {
    protected ReactInstanceManager mReactInstanceManager;

    public abstract String getBundlePath();

    protected abstract android.content.Intent getCreateIntent();

    protected abstract JDReactModuleEntity getReactEntity();

    public abstract ReactPackage getReactPackage();

    public abstract void initView(ReactRootView rootView, String moduleName, boolean debug, String bundleEncodingMD5,
            String bundleMD5);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JDReactHelper.newInstance().setApplicationContext(requireContext());
        getCreateIntent();
        ReactRootView root = new ReactRootView(requireContext());
        JDReactModuleEntity entity = getReactEntity();
        String bundlePath = getBundlePath();
        boolean debug = JDReactHelper.newInstance().isDebug();
        mReactInstanceManager = ReactScreens.start(requireActivity().getApplication(), root, bundlePath,
                getReactPackage(), entity, debug);
        String md5 = mReactInstanceManager == null ? null : ReactScreens.md5(bundlePath);
        initView(root, entity == null ? null : entity.getModuleName(), debug, md5, md5);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        if (mReactInstanceManager != null && activity != null) {
            mReactInstanceManager.onResume(activity, new DefaultHardwareBackBtnHandler() {
                @Override
                public void invokeDefaultOnBackPressed() {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onDestroy();
        }
    }
}
