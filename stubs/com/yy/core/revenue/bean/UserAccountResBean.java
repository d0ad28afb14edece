// Stands in for the revenue API module's account-query answer: the user's currency accounts (type, amount).
package com.yy.core.revenue.bean;

import java.util.ArrayList;
import java.util.List;

public class UserAccountResBean {
    public static class Account {
        public int currencyType;
        public double amount;
        /** The part of the amount that expires (0 = a plain balance). */
        public int expireAmount;

        @Override
        public String toString() {
            return "Account{currencyType=" + currencyType + ", amount=" + amount + '}';
        }
    }

    /** 1 = the accounts were read. */
    public int result;
    public long uid;
    public int appId;
    public List<Account> accountList = new ArrayList<>();

    @Override
    public String toString() {
        return "UserAccountResBean{uid=" + uid + ", appId=" + appId + ", accountList=" + accountList + '}';
    }
}
