/*
 * OkHttp asks this jar for cookies before each request and hands it the cookies of each response.
 * Each cookie is Java-serialized by wrapping it in SerializableOkHttpCookies, then Base64-encoded
 * and stored as a string, so saving and loading go through encode and decode. Both jar methods are
 * synchronized on the instance, so the edits of one never interleave with the other's.
 */
package com.gartatra.dealer.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies across app starts, in the preference file "cookies_prefs", one
 * entry per domain, path and name. Expired cookies are dropped when a request looks them up.
 */
public class NovateCookieManger implements CookieJar {

    private static final String PREFS_NAME = "cookies_prefs";

    private final SharedPreferences prefs;

    public NovateCookieManger(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // A cookie named sid for path / on domain d gets the key d|/|sid, so a later cookie
            // with the same three parts overwrites the stored one.
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            // A server deletes a cookie by sending one already past its expiry, so its entry is
            // removed instead of stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key);
            } else {
                // If encode fails it returns null, and putString with null removes the key.
                editor.putString(key, encode(cookie));
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode((String) entry.getValue());
            // Entries that fail to decode are removed along with expired ones.
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        editor.apply();
        return cookies;
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cookie decode(String text) {
        try {
            // Must use the same NO_WRAP flag that encode used.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            return null;
        }
    }
}
