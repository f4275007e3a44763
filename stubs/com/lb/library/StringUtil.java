// Stand-in for the maker's utility library class com.lb.library.StringUtil (not served):
// null-safe string equality.
package com.lb.library;

public final class StringUtil {
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
