// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus, not
// served): the state handed to the completion listener; no ad network is ever started.
package com.google.android.gms.ads.initialization;

/**
 * A bare class, whereas the SDK's is an interface with getAdapterStatusMap.
 */
public class InitializationStatus {
}
