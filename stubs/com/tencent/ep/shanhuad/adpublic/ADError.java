// Stand-in for the error value of the Tencent Shanhu (coral) ad SDK; no registry serves the SDK.
package com.tencent.ep.shanhuad.adpublic;

public class ADError {
    public int code;
    public String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
