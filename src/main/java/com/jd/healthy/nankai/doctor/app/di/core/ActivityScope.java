package com.jd.healthy.nankai.doctor.app.di.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of {@code ActivityComponent}.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope
{
}
