/*
 * Builds a NamedThreadFactory from the given name and daemon flag.
 */
package app.net.toolkit;

import java.util.concurrent.ThreadFactory;

public class ThreadFactories
{
    public static ThreadFactory newThreadFactory(String name, boolean daemon) {
        return new NamedThreadFactory(name, daemon);
    }
}
