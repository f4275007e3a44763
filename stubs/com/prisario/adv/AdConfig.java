// Stand-in for the maker's ad manager library (com.prisario.adv.AdConfig, not served): the settings
// handed to AdManager.init; no ad network is configured.
package com.prisario.adv;

public class AdConfig {
}
