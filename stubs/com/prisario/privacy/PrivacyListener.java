// Stand-in for the maker's consent prompt library (com.prisario.privacy.PrivacyListener, not served).
package com.prisario.privacy;

public interface PrivacyListener {
    void onAgree();

    void onDisagree();
}
