// Stand-in for the app wall library's listener (com.prisario.appwall, not served): told when the
// number of loaded gifts changes.
package com.prisario.appwall;

public interface AppWallListener {
    void onGiftCountChanged();
}
