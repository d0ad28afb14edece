// Stands in for the protocol SDK's smart request description that generated API implementations
// fill: server app type (protocolType), service (serviceId = max), request and reply min
// (requestUri, responseUri), timeout, retries, parameters with their arguments, and the reply class.
// A broadcast request (broadcast = true) registers for the server's messages of (serviceId,
// responseUri) instead; entityClass is then the broadcast's class.
// The generated implementations name these members in several ways: Java callers write the fields
// of the second group (merged by toMethod: a value set under either name counts), Kotlin callers
// also use the accessor aliases below, which write the first group. toMethod() gives the one call.
package com.yy.core.yyp.smart;

public class ProtocolRequest {
    public int protocolType = 1;
    public int serviceId;
    public int requestUri;
    public int responseUri;
    public boolean needResponse = true;
    public int timeout;
    public int retryCount;
    public Object[] args = new Object[0];
    public ProtocolParam[] params = new ProtocolParam[0];
    /** The reply class (a broadcast's class for a broadcast request); String = the JSON text. */
    public Class entityClass;
    public boolean broadcast;
    /** A broadcast addressed to the signed-in user only (the stand-in channel serves that one client). */
    public boolean withUid;
    /** What call() gives back: the registration tag (String) for a broadcast observer. */
    public Class returnType;

    // Field names of the other generated forms (appId/max/req/rsp ...).
    public int appId;
    public int max;
    public int req;
    public int rsp;
    public int timeoutMs;
    public int timeoutMillis;
    public ProtocolParam[] paramDefs;
    public Class responseType;
    /** The reply class; in a broadcast request (entityClass set) what the call returns. */
    public Class responseClass;
    public boolean needReturn = true;
    /** The request needs the signed-in session: the channel carries it (the packet head's uid). */
    public boolean needAuth;
    /** Replies are never cached by the stand-in channel (a cache would serve stale data after writes). */
    public boolean useCache;
    public boolean sync;
    public int priority;
    public boolean retryable;
    public boolean parseResult = true;
    public boolean hasData;

    // Accessor aliases (Kotlin callers: request.maxType = ..., request.isClient = true ...).
    public int getMaxType() { return serviceId; }
    public void setMaxType(int v) { serviceId = v; }
    public int getModuleId() { return serviceId; }
    public void setModuleId(int v) { serviceId = v; }
    public int getReqMinType() { return requestUri; }
    public void setReqMinType(int v) { requestUri = v; }
    public int getRequestMinType() { return requestUri; }
    public void setRequestMinType(int v) { requestUri = v; }
    public int getMethodId() { return requestUri; }
    public void setMethodId(int v) { requestUri = v; }
    public int getRespMinType() { return responseUri; }
    public void setRespMinType(int v) { responseUri = v; }
    public int getResponseMinType() { return responseUri; }
    public void setResponseMinType(int v) { responseUri = v; }
    public int getResponseMethodId() { return responseUri; }
    public void setResponseMethodId(int v) { responseUri = v; }
    public int getCmdId() { return responseUri; }
    public void setCmdId(int v) { responseUri = v; }
    public int getType() { return protocolType; }
    public void setType(int v) { protocolType = v; }
    public int getProtocolVersion() { return protocolType; }
    public void setProtocolVersion(int v) { protocolType = v; }
    public int getRetry() { return retryCount; }
    public void setRetry(int v) { retryCount = v; }
    public Object[] getValues() { return args; }
    public void setValues(Object[] v) { args = v; }
    public Object[] getParamValues() { return args; }
    public void setParamValues(Object[] v) { args = v; }
    public ProtocolParam[] getParamTypes() { return params; }
    public void setParamTypes(ProtocolParam[] v) { params = v; }
    public Class getResultClass() { return responseClass; }
    public void setResultClass(Class v) { responseClass = v; }
    public Class getNotifyClass() { return entityClass; }
    public void setNotifyClass(Class v) { entityClass = v; }
    public boolean isClient() { return broadcast; }
    public void setClient(boolean v) { broadcast = v; }
    public boolean isNotify() { return broadcast; }
    public void setNotify(boolean v) { broadcast = v; }
    public boolean getUnicast() { return broadcast && withUid; }
    public void setUnicast(boolean v) { broadcast = v; withUid = v; }
    public boolean getHasResult() { return needResponse; }
    public void setHasResult(boolean v) { needResponse = v; }
    public boolean getRequireLogin() { return needAuth; }
    public void setRequireLogin(boolean v) { needAuth = v; }

    private static Class first(Class... classes) {
        for (Class c : classes) if (c != null) return c;
        return String.class;
    }

    private static int first(int... values) {
        for (int v : values) if (v != 0) return v;
        return 0;
    }

    /** The flyer's description of this call, whichever names filled it. */
    public WrapperMethod toMethod() {
        WrapperMethod m = new WrapperMethod();
        m.appType = first(appId, protocolType);
        m.maxType = first(serviceId, max);
        m.reqMinType = first(requestUri, req);
        m.minType = first(responseUri, rsp);
        m.args = args == null ? new Object[0] : args;
        m.paramTypes = paramDefs != null ? paramDefs : params == null ? new ProtocolParam[0] : params;
        m.responseClass = first(entityClass, responseType, responseClass);
        m.retryCount = retryCount;
        m.retryDelay = first(timeout, timeoutMs, timeoutMillis);
        if (broadcast) {
            m.isObserver = true;
            m.broadcastClass = m.responseClass;
        }
        return m;
    }
}
