/*
 * Wraps an OkHttp Cookie so it can go through Java serialization. writeObject writes the cookie's
 * fields one by one, and readObject reads them back in the same order and rebuilds a new Cookie
 * with Cookie.Builder. Both Cookie fields are transient, so default serialization writes nothing
 * for them. getCookie returns the rebuilt cookie after deserialization and the wrapped one
 * otherwise.
 */
package com.jd.healthy.nankai.doctor.app.utils.cookiesUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    /**
     * Only set by the constructor, so it is null in an instance created by deserialization.
     */
    private final transient Cookie originalCookie;
    /**
     * Assigned only by readObject; getCookie prefers it when it is non-null.
     */
    private transient Cookie cookie;

    public SerializableCookie(Cookie cookie) {
        this.originalCookie = cookie;
    }

    /**
     * 将成员变量写入流中
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
    // Writes four strings, a long and four booleans in a fixed order; readObject must read the
    // same types in this same order or every later value will be misread.
    out.writeObject(originalCookie.name());
    out.writeObject(originalCookie.value());
    out.writeLong(originalCookie.expiresAt());
    out.writeObject(originalCookie.domain());
    out.writeObject(originalCookie.path());
    out.writeBoolean(originalCookie.secure());
    out.writeBoolean(originalCookie.httpOnly());
    out.writeBoolean(originalCookie.hostOnly());
    out.writeBoolean(originalCookie.persistent());
    }

    public Cookie getCookie() {

        Cookie bestCookie = originalCookie;
        if (cookie != null) {
            bestCookie = cookie;
        }

        return bestCookie;
    }

    /**
     * Read the serialized data to a member variable
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        //Rebuild a new Cookie from its properties; the reading order must match the writing order

        // Read成员变量
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag, not needed to rebuild the cookie
        in.readBoolean();

        // 通过成员变量为实例赋值
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);

        // A host-only cookie is rebuilt with hostOnlyDomain so it keeps matching only that exact
        // host; otherwise domain is used, which also matches subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        cookie = builder.build();

    }
}
