// Stands in for the protocol SDK's smart parameter description: kind 0 = a named value, 1 = a map
// whose entries are the parameters, 2 = the whole JSON body as a string.
package com.yy.core.yyp.smart;

public class ProtocolParam {
    public final int kind;
    public final String paramName;

    public ProtocolParam(int kind, String paramName) {
        this.kind = kind;
        this.paramName = paramName;
    }

    public int getKind() {
        return kind;
    }

    public String getParamName() {
        return paramName;
    }
}
