// Stands in for the protocol SDK's check of a smart API type: it must be an interface.
package com.yy.core.yyp.smart;

public final class ServiceValidator {
    private ServiceValidator() {
    }

    public static void validate(Class<?> service) {
        if (service == null || !service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + service);
        }
    }
}
