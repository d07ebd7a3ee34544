/*
 * Holds one ad request's settings through chained setters, each returning the same config so calls
 * can follow one another. The ids start empty rather than null unless a setter is passed null,
 * while the template size and dislike flag start at zero and false.
 */
package com.bririvan.sdk.common.config;

/**
 * One ad request: the ad position (code id), the caller's request id and how a template ad shows.
 */
public class DMAdConfig {
    private String requestId = "";
    private String codeId = "";
    private boolean closeDislikeDialog;
    private float templateWidth;
    private float templateHeight;

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public DMAdConfig setCloseDislikeDialog(boolean closeDislikeDialog) {
        this.closeDislikeDialog = closeDislikeDialog;
        return this;
    }

    /**
     * Width and height are stored as given, with no check on units or sign.
     */
    public DMAdConfig setTemplateViewSize(float width, float height) {
        this.templateWidth = width;
        this.templateHeight = height;
        return this;
    }
}
