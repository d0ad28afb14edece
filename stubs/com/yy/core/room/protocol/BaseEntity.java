// Stand-in for the base SDK's reply envelope (com.yy.core.room.protocol.BaseEntity): every HTTP and
// protocol reply carries result (0 = success) and msg (the server's message); subclasses add data.
package com.yy.core.room.protocol;

public class BaseEntity {
    public int result;
    public String msg;

    public boolean isSuccess() {
        return result == 0;
    }

    @Override
    public String toString() {
        return "BaseEntity(result=" + result + ", msg=" + msg + ")";
    }
}
