package com.bririvan.sdk.common.proto;

/**
 * Messages of the ad SDK's media configuration.
 */
public final class Config {
    private Config() {
    }

    /**
     * The settings of one ad position and template: sound, how the reward is confirmed (0 by the
     * client) and whether shaking counts as a click.
     */
    public static final class MediaOption {
        private String adpId = "";
        private int templateId;
        private boolean playSounds;
        private int awardCbType;
        private boolean shakeEnabled;
        private boolean clickEnabled = true;

        public String getAdpId() {
            return adpId;
        }

        public int getTemplateId() {
            return templateId;
        }

        public boolean getPlaySounds() {
            return playSounds;
        }

        public int getAwardCbTypeValue() {
            return awardCbType;
        }

        public boolean getShakeEnabled() {
            return shakeEnabled;
        }

        public boolean getClickEnabled() {
            return clickEnabled;
        }
    }
}
