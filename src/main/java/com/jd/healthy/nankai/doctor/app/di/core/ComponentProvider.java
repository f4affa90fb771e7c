/*
 * Lets any implementer expose its component, typed by C, through one getter.
 */
package com.jd.healthy.nankai.doctor.app.di.core;

/**
 * 依赖提供者接口定义.
 */
public interface ComponentProvider<C>
{
    C getComponent();
}
