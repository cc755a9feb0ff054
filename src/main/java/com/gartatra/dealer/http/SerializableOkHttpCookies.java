/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. Both Cookie fields are
 * transient, so only the custom writeObject and readObject carry the cookie data. writeObject
 * writes the cookie's fields in a fixed order, and readObject reads them back in that same order
 * and rebuilds a Cookie with Cookie.Builder.
 */
package com.gartatra.dealer.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

class SerializableOkHttpCookies implements Serializable {
    /**
     * After deserialization this field is null, because readObject cannot assign a final field;
     * getCookies then falls back to clientCookies.
     */
    private final transient Cookie cookies;
    private transient Cookie clientCookies;

    SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * 获取 Cookies
     * <p>
     * 优先返回反序列化得到的 {@link #clientCookies}，否则返回构造时传入的 {@link #cookies}
     */
    Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // cookies must be non-null here. Each write must keep the same type and position as its
        // matching read in readObject.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }

    /**
     * cookies is final, so the rebuilt cookie goes to clientCookies, which getCookies prefers.
     * persistent decides whether expiresAt is applied to the rebuilt cookie.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        // When persistent is false, no expiry is set, so the rebuilt cookie stays a session
        // cookie.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // hostOnlyDomain keeps the cookie bound to that exact host, while domain lets it also
        // match subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
