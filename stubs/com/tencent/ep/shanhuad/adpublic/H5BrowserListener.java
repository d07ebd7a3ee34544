// Stand-in for the hook through which the Tencent Shanhu (coral) ad SDK opens an ad's web page in
// the host app; no registry serves the SDK.
package com.tencent.ep.shanhuad.adpublic;

public interface H5BrowserListener {
    void openH5(String url);
}
