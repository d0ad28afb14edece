package com.yy.mobile.plugin.dreamerhome.me.gift.entity;

/**
 * The currency gift values are counted in.
 */
public enum CurrencyType {
    Jinzuan(1);

    private final int currencyType;

    CurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getCurrencyType() {
        return currencyType;
    }
}
