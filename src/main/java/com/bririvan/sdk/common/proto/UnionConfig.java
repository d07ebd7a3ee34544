package com.bririvan.sdk.common.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the ad SDK's channel configuration: which ad networks (DSPs) serve which positions.
 */
public final class UnionConfig {
    private UnionConfig() {
    }

    public enum UnionDspId {
        UNION_DOMOB(1), UNION_KUAISHOU(3);

        private final int number;

        UnionDspId(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * One ad network's settings: its id, the app id the host has there and the positions.
     */
    public static final class UnionDspOption {
        private int unionDspId;
        private String unionAppid = "";
        private List<UnionZoneOption> unionZoneOption = new ArrayList<>();

        public int getUnionDspId() {
            return unionDspId;
        }

        public String getUnionAppid() {
            return unionAppid;
        }

        public List<UnionZoneOption> getUnionZoneOptionList() {
            return unionZoneOption;
        }
    }

    /**
     * One position: the SDK's position id, the ad network's position id and the margin kept.
     */
    public static final class UnionZoneOption {
        private String adZoneId = "";
        private String unionAdZoneId = "";
        private int profitMargin;

        public String getAdZoneId() {
            return adZoneId;
        }

        public String getUnionAdZoneId() {
            return unionAdZoneId;
        }

        public int getProfitMargin() {
            return profitMargin;
        }
    }
}
