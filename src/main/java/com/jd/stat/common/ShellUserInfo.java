/*
 * Runs the shell command "id -n" and pulls the uid, gid and context values out of the first line
 * it prints. The line is split on spaces and each token parsed as key=value. The result is always
 * a three-element array in the order uid, gid, context, holding an empty string for any value not
 * found or when reading fails.
 */
package com.jd.stat.common;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ShellUserInfo {

    public static String[] getUidGidContext() {
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader buffer = null;
        Process process = null;
        final String[] info = new String[3];
        info[0] = "";
        info[1] = "";
        info[2] = "";
        try {
            process = Runtime.getRuntime().exec("id -n");
            in = process.getInputStream();
            isr = new InputStreamReader(in);
            buffer = new BufferedReader(isr);
            String line = null;
            // Only the first output line is read; if the command prints nothing, all three slots
            // stay empty.
            if ((line = buffer.readLine()) != null) {
                final String[] array = line.split(" ");
                for (final String token : array) {
                    final Pair<String, String> pair = parseKeyValue(token);
                    if (TextUtils.equals("uid", pair.first)) {
                        info[0] = pair.second;
                    }
                    if (TextUtils.equals("gid", pair.first)) {
                        info[1] = pair.second;
                    }
                    if (TextUtils.equals("context", pair.first)) {
                        info[2] = pair.second;
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed even when reading throws an
            // IOException.
            StringUtils.closeAll(in, isr, buffer);
            if (process != null) {
                process.destroy();
            }
        }
        return info;
    }

    /**
     * Anything other than exactly one '=' yields an empty pair that matches no key; "a=b=c" splits
     * into three parts and is ignored, and "uid=" splits into one part because split drops
     * trailing empty strings.
     */
    private static Pair<String, String> parseKeyValue(final String token) {
        if (TextUtils.isEmpty(token)) {
            return new Pair<>("", "");
        }
        final String[] pairs = token.split("=");
        if (pairs.length != 2) {
            return new Pair<>("", "");
        }
        return new Pair<>(pairs[0], pairs[1]);
    }

}
