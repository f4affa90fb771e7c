/*
 * Empty Dagger module; it declares no providers and so adds no bindings.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import dagger.Module;

@Module
public class BaseApiModule {

}
