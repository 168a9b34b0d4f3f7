// Stand-in for the Play Store app's install referrer service (the store is not here): the binder
// that the install referrer client gets from bindService, answering with the referrer it was
// given when the store was installed.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final String referrer;

    public GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        // Only install_referrer is set, while the store also sends click and install timestamps.
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        return answer;
    }
}
