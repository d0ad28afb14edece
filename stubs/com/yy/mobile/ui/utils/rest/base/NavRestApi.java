// Stand-in for the base SDK's URI-route types: the base of a navigation route; each object gets its own
// UriMatcher code, the router sets the INavParam before run().
package com.yy.mobile.ui.utils.rest.base;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NavRestApi implements IRestApiEx {
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(1);

    private final int code = NEXT_CODE.getAndIncrement();
    private INavParam param;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setParam(IRestParam param) {
        this.param = (INavParam) param;
    }

    @Override
    public INavParam getParam() {
        return param;
    }

    public INavParam getNavParam() {
        return param;
    }
}
