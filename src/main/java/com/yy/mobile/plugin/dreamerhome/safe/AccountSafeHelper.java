/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.yy.mobile.plugin.dreamerhome.safe;

public final class AccountSafeHelper {
}
