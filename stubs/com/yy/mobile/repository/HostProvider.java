// Stand-in for the base SDK's host provider (com.yy.mobile.repository.HostProvider): the type the
// repositories' getHostProvider() returns; hosts as in HostProviderBase (one setting for all).
package com.yy.mobile.repository;

public abstract class HostProvider extends HostProviderBase {
}
