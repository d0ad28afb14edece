// Stand-in for the base SDK's protocol (YYP) repository base: a subclass names its @SmartUri interface
// (getClassType); getApi()/api() give that interface as made by the smart flyer (requests go over the
// service channel), made once per repository.
package com.yy.mobile.repository;

import com.yy.core.yyp.smart.SmartFlyper;

public abstract class BaseYypRepository {
    private Object api;

    protected abstract Class getClassType();

    @SuppressWarnings("unchecked")
    public synchronized Object getApi() {
        if (api == null) {
            api = SmartFlyper.getInstance().create((Class<Object>) getClassType());
        }
        return api;
    }

    @SuppressWarnings("unchecked")
    public <T> T api() {
        return (T) getApi();
    }
}
