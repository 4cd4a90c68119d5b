/*
 * Holds one product from the product list: id, display name and price, which ProductAdapter shows
 * as a tile.
 */
package com.brivofen.tuleyou.data.bean;

public class ProductListBean {
    private String id;
    private String name;
    private double payAmount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPayAmount() {
        return payAmount;
    }
}
