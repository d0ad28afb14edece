// Stand-in for the protocol SDK's API factory contract: a plug-in's generated factory hands out
// the implementation registered for an API interface (null when it has none) and can drop one.
package com.yy.core.yyp.smart;

public interface SmartFlyperFactory {
    <T> T getApi(Class<T> cls);

    boolean removeApi(Class<?> cls);
}
