/*
 * LitePal-persisted store purchase, keyed by order id and product id, with its consume flag and
 * purchase time; the accessors copy values without checks.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A store purchase; isConsume is 1 once it was consumed.
 */
public class PurchaseModel extends LitePalSupport {
    private String orderId;
    private String productId;
    /**
     * An int that starts at 0; nothing here limits it to 0 and 1.
     */
    private int isConsume;
    private long purchaseTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(int isConsume) {
        this.isConsume = isConsume;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
