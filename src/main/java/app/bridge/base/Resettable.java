/*
 * Contract for a resource that can be opened and closed.
 */
package app.bridge.base;

/**
 * 资源开关接口
 */
public interface Resettable {
    void open();
    void close();
}
