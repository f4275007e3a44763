// Stand-in for the maker's utility library interface com.lb.library.Predicate (not served).
package com.lb.library;

public interface Predicate {
    boolean accept(Object obj);
}
