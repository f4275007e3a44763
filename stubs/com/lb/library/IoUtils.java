// Stand-in for the maker's utility library class com.lb.library.IoUtils (not served): quiet close.
package com.lb.library;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
