/*
 * Holds the identifiers of one channel request. They are filled in one at a time through setters
 * and printed together by toString.
 */
package com.bririvan.sdk.platform.bean;

/**
 * What a channel request is tracked by: the channel (DSP), its app id, the SDK's position and the
 * channel's position, the template and the margin kept.
 */
public class ChannelAdTracker {
    /**
     * Numbers default to 0 and ids to empty strings, so the getters return null only when a setter
     * was given null.
     */
    private int dspId;
    private String appId = "";
    private String dmCodeId = "";
    /**
     * The channel's own position id. RewardVideoAdLoader parses it as a long, so for that loader
     * it must hold only digits.
     */
    private String channelCodeId = "";
    private int templateId;
    /**
     * appId, templateId and profitMargin have setters but no getters, so outside this class they
     * are only seen in toString.
     */
    private int profitMargin;

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public int getDspId() {
        return dspId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDmCodeId(String dmCodeId) {
        this.dmCodeId = dmCodeId;
    }

    public String getDmCodeId() {
        return dmCodeId;
    }

    public void setChannelCodeId(String channelCodeId) {
        this.channelCodeId = channelCodeId;
    }

    public String getChannelCodeId() {
        return channelCodeId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setProfitMargin(int profitMargin) {
        this.profitMargin = profitMargin;
    }

    @Override
    public String toString() {
        return "ChannelAdTracker{dspId=" + dspId + ", appId=" + appId + ", dmCodeId=" + dmCodeId
                + ", channelCodeId=" + channelCodeId + ", templateId=" + templateId
                + ", profitMargin=" + profitMargin + "}";
    }
}
