/* Stand-in for the React Native wrapper (see com.weltetia.common.jdreactFramework.JDReactHelper). */
package com.weltetia.common.jdreactFramework.activities;

import android.app.Application;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.shell.MainReactPackage;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Starts a React module from a plugin's bundle file into a root view, through the served React Native classes. */
final class ReactScreens {
    private ReactScreens() {
    }

    static boolean hasBundle(String bundlePath) {
        return bundlePath != null && new File(bundlePath).isFile();
    }

    /** Null, and the root view left empty, when the plugin's bundle is not on this device. */
    static ReactInstanceManager start(Application application, ReactRootView root, String bundlePath,
            ReactPackage reactPackage, JDReactModuleEntity entity, boolean debug) {
        if (!hasBundle(bundlePath) || entity == null) {
            return null;
        }
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(bundlePath)
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(debug)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        if (reactPackage != null) {
            builder.addPackage(reactPackage);
        }
        ReactInstanceManager manager = builder.build();
        root.startReactApplication(manager, entity.getModuleName(), entity.getLaunchOptions());
        return manager;
    }

    /** Hex MD5 of the bundle file, or null when it can't be read. */
    static String md5(String bundlePath) {
        if (!hasBundle(bundlePath)) {
            return null;
        }
        try (InputStream in = new FileInputStream(bundlePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
