// Stand-in for the home SDK's page category (com.yy.core.home.bean.CategoryType): the category id the home
// server keys its top data (banners) and tab lists by; `value` goes on the wire as categoryId.
package com.yy.core.home.bean;

public enum CategoryType {
    Discover(1),
    Entertainment(2);

    private final int value;

    CategoryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
