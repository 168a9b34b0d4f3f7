// Stand-in for the consent library's com.google.ads.consent.ConsentStatus (the client of an ad
// service, served by no registry here): the three answers a consent update gives.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
