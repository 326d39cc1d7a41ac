// Stand-in for the Google Mobile Ads SDK (no registry serves it): what initialisation reports;
// the app reads none of it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
