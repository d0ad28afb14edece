// Stand-in for the app's account store key (Darts): the last account that logged in, which the
// kick-off dialog flags for auto login.
package com.yy.core.auth;

import com.yy.core.auth.bean.AccountInfo;

public interface IAccountCore {
    AccountInfo getLastLoginAccount();

    void updateLastLoginAccount(AccountInfo account);
}
