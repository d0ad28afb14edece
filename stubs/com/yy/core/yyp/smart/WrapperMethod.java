// Stands in for the protocol SDK's description of one smart API call: its (max, request min, reply
// min), server app type, parameters and arguments, reply/broadcast class, retries, thread, and the
// observer of a broadcast method.
package com.yy.core.yyp.smart;

public class WrapperMethod {
    public int appType = 1;
    public int maxType;
    public int reqMinType;
    public int minType;
    public Object[] args = new Object[0];
    public ProtocolParam[] paramTypes = new ProtocolParam[0];
    public Class responseClass = String.class;
    public Class broadcastClass = String.class;
    public int retryCount;
    public long retryDelay;
    public boolean isMainThread;
    public boolean isObserver;
    public boolean addPf;
    public boolean addUid;
    public boolean addVersion;
    public SmartObserverResult observer;
}
