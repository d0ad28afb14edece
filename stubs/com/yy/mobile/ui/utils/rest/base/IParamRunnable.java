// Stand-in for the base SDK's URI-route types: a runnable that a router hands its parameter before run().
package com.yy.mobile.ui.utils.rest.base;

public interface IParamRunnable extends Runnable {
    void setParam(IRestParam param);

    IRestParam getParam();
}
