// Stand-in for the Consent SDK's ConsentStatus (only the value the project uses).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN
}
