/*
 * Declares the activity-scoped Dagger root component built from BaseApiModule. Its one abstract
 * method is a subcomponent factory that takes an ApiModule and returns an AppComponent, and every
 * default method only forwards to it.
 */
package com.jd.healthy.nankai.doctor.app.di.controller;

import com.jd.healthy.nankai.doctor.app.di.core.ActivityScope;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.BaseApiModule;

import dagger.Component;

@ActivityScope
@Component(modules = {BaseApiModule.class})
public interface ActivityComponent
{
    // Dagger generates this method, and each call yields a new AppComponent bound to the given
    // module.
    AppComponent createSubcomponent(ApiModule module);

    // The callers name the same step plus, addModule, apiModule or apiComponent.
    default AppComponent plus(ApiModule module) {
        return createSubcomponent(module);
    }

    default AppComponent addModule(ApiModule module) {
        return createSubcomponent(module);
    }

    default AppComponent apiModule(ApiModule module) {
        return createSubcomponent(module);
    }

    default AppComponent apiComponent(ApiModule module) {
        return createSubcomponent(module);
    }
}
