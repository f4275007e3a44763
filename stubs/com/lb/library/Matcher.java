// Stand-in for the maker's utility library interface com.lb.library.Matcher (not served).
package com.lb.library;

public interface Matcher {
    boolean matches(Object obj);
}
