// Stand-in for the in-app billing helper's Purchase, written for this project:
// only the bought item's sku.
package com.evvolia.google;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
