/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util.logs;

/** The push SDK's log; messages may carry String.format arguments. */
public interface Log {
    void d(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);
}
