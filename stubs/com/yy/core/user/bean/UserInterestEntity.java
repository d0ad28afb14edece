// Stand-in for the app's interest-tag bean: one interest (id, its type, the text and colour of the
// tag) and whether the user has it checked.
package com.yy.core.user.bean;

import java.io.Serializable;

public class UserInterestEntity implements Serializable {
    public long id;
    public long typeId;
    public String interestName;
    public String bgColor;
    public boolean checkState;

    @Override
    public String toString() {
        return "UserInterestEntity(id=" + id + ", typeId=" + typeId + ", interestName=" + interestName + ")";
    }
}
