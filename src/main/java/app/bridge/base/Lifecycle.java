/*
 * Component lifecycle contract with an active query and a reset action.
 */
package app.bridge.base;

/**
 * 生命周期接口
 */
public interface Lifecycle {
    boolean isActive();
    void reset();
}
