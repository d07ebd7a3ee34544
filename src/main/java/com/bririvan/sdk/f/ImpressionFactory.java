/*
 * Produces a native-inventory impression for one ad slot through a shared singleton, with fixed id
 * 1, template 20005 and CPM for both bidding and cost.
 */
package com.bririvan.sdk.f;

import com.bririvan.sdk.common.proto.DMAdsApi;

/**
 * Builds the impression of a feed-ad request for an ad position.
 */
public class ImpressionFactory {
    /**
     * The nested holder creates the instance when it is first touched.
     */
    public static class Holder {
        public static final ImpressionFactory INSTANCE = new ImpressionFactory();
    }

    public DMAdsApi.RTBAdsRequest.Impression build(String codeId) {
        DMAdsApi.BidMode mode = DMAdsApi.BidMode.CPM;
        return DMAdsApi.RTBAdsRequest.Impression.newBuilder()
                .setId(1)
                .addTemplateId(20005L)
                .setAdslotId(codeId)
                .addInventoryType(DMAdsApi.InventoryType.NATIVE)
                .addBidMode(mode)
                .addCostMode(mode)
                .build();
    }
}
