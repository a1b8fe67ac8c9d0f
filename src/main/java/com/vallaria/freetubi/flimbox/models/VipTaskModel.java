package com.vallaria.freetubi.flimbox.models;

/**
 * A task that earns VIP time, priced in currencyUnit.
 */
public class VipTaskModel extends IntegralTaskModel {
    private String currencyUnit;

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }
}
