package com.yy.mobile.plugin.dreamerhome.utils.rest.base;

/**
 * Thrown by the URI dispatcher for a uri that no registered route takes.
 */
public class RestAPINotSupportException extends Exception {
    public RestAPINotSupportException(String message) {
        super(message);
    }
}
