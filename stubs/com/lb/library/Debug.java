// Stand-in for the maker's utility library class com.lb.library.Debug (not served): debug flag.
package com.lb.library;

public final class Debug {
    public static boolean enabled = false;
}
