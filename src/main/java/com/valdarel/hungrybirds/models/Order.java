package com.valdarel.hungrybirds.models;

/**
 * One line of the local cart. The field names are the keys of the cart's JSON, and price is the
 * unit price, so a line costs price times quantity.
 */
public class Order {

    private String productName;
    private String quantity;
    private String price;

    public Order() {
    }

    public Order(String productName, String quantity, String price) {
        this.productName = productName;
        this.quantity = quantity;
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
