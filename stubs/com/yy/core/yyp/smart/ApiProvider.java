// Stands in for the protocol SDK's API provider contract: an API factory for SmartFlyper.
package com.yy.core.yyp.smart;

public interface ApiProvider extends SmartFlyperFactory {
}
