/*
 * Describes one server access point with its connection settings. Type codes below
 * TheBorderOfTwoOpposingPowers (100) mark TCP endpoints and those above it HTTP ones. equals and
 * hashCode compare endpoints by their connection settings, so two records of the same endpoint
 * match whatever their stored id.
 */
package jd.cdyjy.jimcore.core.tracker;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A server access point: a TCP address (types below TheBorderOfTwoOpposingPowers) or an HTTP host.
 * Pools sort by type, highest first, so the last reachable address is tried first.
 */
public class TbTracker implements Serializable {
    public static final int TCP_LOCAL = 1;
    public static final int TCP_DEFAULT = 2;
    public static final int TCP_TRACKER = 3;
    public static final int TCP_REACHABLE = 4;
    public static final int TheBorderOfTwoOpposingPowers = 100;
    public static final int HTTP_DEFAULT = 101;
    public static final int HTTP_TRACKER = 102;

    public long id;
    public int type;
    public String host;
    public String address;
    public int port;
    public int ssl;
    public int https;
    public int coretype;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TbTracker)) return false;
        TbTracker t = (TbTracker) o;
        // id and coretype are left out, so two records differing only in those count as equal.
        return type == t.type && port == t.port && ssl == t.ssl && https == t.https
                && TextUtils.equals(host, t.host) && TextUtils.equals(address, t.address);
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also checks, so equal trackers hash alike; e.g. null host,
        // port 443, type 101 gives 443*7 + 101 = 3202.
        return (host == null ? 0 : host.hashCode()) * 31 + port * 7 + type;
    }

    @Override
    public String toString() {
        return "TbTracker[type=" + type + ", host=" + host + ", address=" + address + ", port=" + port
                + ", ssl=" + ssl + ", https=" + https + ", coretype=" + coretype + "]";
    }
}
