/*
 * LitePal-persisted store product holding its id, title and price, with plain accessors.
 */
package com.vallaria.freetubi.flimbox.models;

import org.litepal.crud.LitePalSupport;

/**
 * A store product with its title and price text.
 */
public class SkuDetailsModel extends LitePalSupport {
    private String productId;
    private String title;
    /**
     * The price is kept as text, exactly as given, so it carries any currency formatting and
     * cannot be summed or compared as a number without parsing.
     */
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
