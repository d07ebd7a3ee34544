// Stand-in for the Sigmob WindMill mediation SDK, which no registry serves: the types the in-tree
// Sigmob adapters (com.bririvan.sdk.adapter.sigmob) extend and call. No mediation runs them here.
package com.windmill.sdk.models;

public class BidPrice {
    public static final String CNY = "CNY";

    private final String price;
    private final String currency;

    public BidPrice(String price, String currency) {
        this.price = price;
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
