// Stand-in for IUiListener of the QQ open SDK (Tencent tauth): the result of a QQ sign-in,
// user-info request or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
