package com.bririvan.sdk.platform.interfaces.ad;

/**
 * Answer to a template-ad load.
 */
public interface DMLoadTemplateAdListener {
    void onSuccess(DMTemplateAd templateAd);

    void onFailed(int code, String msg);
}
