/*
 * Models the bidding messages as plain Java types. A request impression is assembled through its
 * Builder and fixed by build(), while the answer's ad and its material are read through getters
 * only. The impression copies each builder list at build time, so adding to the builder afterwards
 * leaves earlier impressions unchanged. Private constructors keep the outer holder classes from
 * being instantiated; they only group the nested types.
 */
package com.bririvan.sdk.common.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the ad SDK's bidding protocol: the impression of a request, and the ad of an
 * answer.
 */
public final class DMAdsApi {
    private DMAdsApi() {
    }

    public enum InventoryType {
        BANNER, INTERSTITIAL, INCENTIVE, SPLASH, NATIVE
    }

    /**
     * CPM and CPC name the modes an impression accepts; the same enum serves both the bid list and
     * the cost list.
     */
    public enum BidMode {
        CPM, CPC
    }

    public static final class RTBAdsRequest {
        private RTBAdsRequest() {
        }

        public static final class Impression {
            private final int id;
            private final List<Long> templateIds;
            private final String adslotId;
            private final List<InventoryType> inventoryTypes;
            private final List<BidMode> bidModes;
            private final List<BidMode> costModes;

            /**
             * Copies the builder's lists into new ArrayLists so an impression keeps the values it
             * had at build(). The getters hand out those copies themselves, so a caller that
             * changes a returned list changes the impression.
             */
            private Impression(Builder b) {
                id = b.id;
                templateIds = new ArrayList<>(b.templateIds);
                adslotId = b.adslotId;
                inventoryTypes = new ArrayList<>(b.inventoryTypes);
                bidModes = new ArrayList<>(b.bidModes);
                costModes = new ArrayList<>(b.costModes);
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public int getId() {
                return id;
            }

            public List<Long> getTemplateIdList() {
                return templateIds;
            }

            public String getAdslotId() {
                return adslotId;
            }

            public List<InventoryType> getInventoryTypeList() {
                return inventoryTypes;
            }

            /**
             * Fields keep their defaults until set: id 0, slot id empty and each list empty. The
             * add methods append, so calling one twice lists the value twice.
             */
            public static final class Builder {
                private int id;
                private final List<Long> templateIds = new ArrayList<>();
                private String adslotId = "";
                private final List<InventoryType> inventoryTypes = new ArrayList<>();
                private final List<BidMode> bidModes = new ArrayList<>();
                private final List<BidMode> costModes = new ArrayList<>();

                public Builder setId(int id) {
                    this.id = id;
                    return this;
                }

                public Builder addTemplateId(long templateId) {
                    templateIds.add(templateId);
                    return this;
                }

                public Builder setAdslotId(String adslotId) {
                    // A null slot id is stored as empty, so getAdslotId never returns null; for
                    // example, setAdslotId(null) followed by build() gives "".
                    this.adslotId = adslotId == null ? "" : adslotId;
                    return this;
                }

                public Builder addInventoryType(InventoryType type) {
                    inventoryTypes.add(type);
                    return this;
                }

                public Builder addBidMode(BidMode mode) {
                    bidModes.add(mode);
                    return this;
                }

                public Builder addCostMode(BidMode mode) {
                    costModes.add(mode);
                    return this;
                }

                /**
                 * Can be called more than once; each call yields a separate impression from the
                 * builder's current state.
                 */
                public Impression build() {
                    return new Impression(this);
                }
            }
        }
    }

    public static final class RTBAdsResponseInfo {
        private RTBAdsResponseInfo() {
        }

        public static final class Seat {
            private Seat() {
            }

            /**
             * Strings default to empty, but material has no default, so getMaterial can return
             * null and callers should check it before reading its texts.
             */
            public static final class Ad {
                private String appName = "";
                private String landingPageUrl = "";
                private Material material;

                public String getAppName() {
                    return appName;
                }

                public String getLandingPageUrl() {
                    return landingPageUrl;
                }

                public Material getMaterial() {
                    return material;
                }

                /**
                 * Each text defaults to empty rather than null.
                 */
                public static final class Material {
                    private String title = "";
                    private String description = "";
                    private String adWords = "";
                    private String iconUrl = "";
                    private String videoCover = "";

                    public String getTitle() {
                        return title;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public String getAdWords() {
                        return adWords;
                    }

                    public String getIconUrl() {
                        return iconUrl;
                    }

                    public String getVideoCover() {
                        return videoCover;
                    }
                }
            }
        }
    }
}
