// Stands in for the revenue API module's account-query request (the inner JSON of a revenue command).
package com.yy.core.revenue.bean;

public class UserAccountReqBean {
    public int cmd;
    public String seq;
    public String ticket;
    public long uid;
    public int appId;
    public int usedChannel;
    public boolean returnYb;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final UserAccountReqBean bean = new UserAccountReqBean();

        public Builder withCmd(int cmd) { bean.cmd = cmd; return this; }

        public Builder withSeq(Object seq) { bean.seq = String.valueOf(seq); return this; }

        public Builder withTicket(String ticket) { bean.ticket = ticket; return this; }

        public Builder withUid(long uid) { bean.uid = uid; return this; }

        public Builder withAppId(int appId) { bean.appId = appId; return this; }

        public Builder withUsedChannel(int usedChannel) { bean.usedChannel = usedChannel; return this; }

        public Builder withReturnYb(boolean returnYb) { bean.returnYb = returnYb; return this; }

        public UserAccountReqBean build() { return bean; }
    }
}
