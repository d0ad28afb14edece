// Stands in for the protocol SDK's smart request description that generated API implementations
// fill: server app type (protocolType), service (serviceId = max), request and reply min
// (requestUri, responseUri), timeout, retries, parameters with their arguments, and the reply class.
// A broadcast request (broadcast = true) registers for the server's messages of (serviceId,
// responseUri) instead; entityClass is then the broadcast's class.
package com.yy.core.yyp.smart;

public class ProtocolRequest {
    public int protocolType = 1;
    public int serviceId;
    public int requestUri;
    public int responseUri;
    public boolean needResponse = true;
    public long timeout;
    public int retryCount;
    public Object[] args = new Object[0];
    public ProtocolParam[] params = new ProtocolParam[0];
    public Class entityClass = String.class;
    public boolean broadcast;
    /** A broadcast addressed to the signed-in user only (the stand-in channel serves that one client). */
    public boolean withUid;
    /** What call() gives back: the registration tag (String) for a broadcast observer. */
    public Class returnType;
}
