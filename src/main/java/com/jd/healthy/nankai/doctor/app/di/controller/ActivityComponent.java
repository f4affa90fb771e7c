package com.jd.healthy.nankai.doctor.app.di.controller;

import com.jd.healthy.nankai.doctor.app.di.core.ActivityScope;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.BaseApiModule;

import dagger.Component;

@ActivityScope
@Component(modules = {BaseApiModule.class})
public interface ActivityComponent
{
    AppComponent createSubcomponent(ApiModule module);
}
