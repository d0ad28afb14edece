// Stands in for the base SDK's base class of core services (the plug-in's cores extend it).
package com.yy.core.base;

public abstract class NavRestService {
}
