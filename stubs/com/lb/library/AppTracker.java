// Stand-in for the maker's analytics tracker com.lb.library.AppTracker (not served):
// keeps the tracking name it is given; nothing is ever sent.
package com.lb.library;

public final class AppTracker {
    private static final AppTracker INSTANCE = new AppTracker();
    private String trackingName;

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void init(String name) {
        trackingName = name;
    }
}
