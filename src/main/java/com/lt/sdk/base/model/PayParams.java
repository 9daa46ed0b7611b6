/*
 * Order data passed from the game through SDKPlatform.pay to the channel. The order ID is replaced
 * by one created by the server before the channel sees it. productId and orderID are sent back to
 * listeners in the pay result.
 */
package com.lt.sdk.base.model;

public class PayParams {
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
