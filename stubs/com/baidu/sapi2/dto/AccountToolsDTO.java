// Stand-in for the passport sign-in service's account-tools request: which tools page, from which screen.
package com.baidu.sapi2.dto;

import android.content.Context;

public class AccountToolsDTO {
    public Context context;
    public int toolsType;
}
