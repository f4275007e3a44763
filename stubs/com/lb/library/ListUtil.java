// Stand-in for the maker's utility library class com.lb.library.ListUtil (not served):
// removes the items a Matcher matches.
package com.lb.library;

import java.util.Iterator;
import java.util.List;

public final class ListUtil {
    public static void removeIf(List list, Matcher matcher) {
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            if (matcher.matches(it.next())) {
                it.remove();
            }
        }
    }
}
