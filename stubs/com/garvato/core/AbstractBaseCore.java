// Stand-in for the base SDK's base class of a "core" (a long-lived service object created by the
// service registry). The plug-in's cores extend it and use none of its members.
package com.garvato.core;

public abstract class AbstractBaseCore {
    protected AbstractBaseCore() {
    }
}
