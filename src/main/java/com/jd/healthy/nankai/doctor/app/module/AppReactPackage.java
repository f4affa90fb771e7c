/*
 * Registers this app's native bridge modules with React Native. The bridge calls
 * createNativeModules for a React context and exposes each returned module to JavaScript under the
 * name its getName returns. The package supplies no view managers.
 */
package com.jd.healthy.nankai.doctor.app.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list is built on each call, with all four modules bound to the given context.
        // Their getName values must be distinct for the bridge to register them.
        List<NativeModule> modules = new ArrayList<>();

        //toast 显示
        modules.add(new JDReactNativeToastModule(reactContext));
        //数据统计埋点
        modules.add(new JDReactDataStatisticsModule(reactContext));
        //跳转聊天页面等原生功能
        modules.add(new JDApplicationModule(reactContext));
        //处方相关的回调
        modules.add(new JDPrescriptionModule(reactContext));
        return modules;
    }

    // The bridge of the React Native version here also asks for the package's JS modules: none.
    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This is an empty, mutable list because the package provides no custom native views.
        return new ArrayList<>();
    }
}
