// Stand-in for the maker's utility library class com.lb.library.ListUtils (not served):
// filters out the items a Predicate accepts.
package com.lb.library;

import java.util.Iterator;
import java.util.List;

public final class ListUtils {
    public static void filter(List list, Predicate predicate) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            if (predicate.accept(it.next())) {
                it.remove();
            }
        }
    }
}
