/*
 * Single-method contract for a component that can be started.
 */
package app.bridge.base;

/**
 * 启动接口
 */
public interface Startable {
    void start();
}
