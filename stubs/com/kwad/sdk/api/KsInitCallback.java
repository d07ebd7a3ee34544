// Stand-in for the Kuaishou (KS) ad SDK, which no registry serves: the calls the in-tree code makes.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
