// Stand-in for the app's H5 protocol service types.
package com.yy.dreamer.h5protocolservice;

public final class ServiceType {
    public static final int pb = 1;

    private ServiceType() {
    }
}
