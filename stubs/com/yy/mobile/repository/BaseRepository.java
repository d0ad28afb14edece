// Stand-in for the base SDK's repository base (com.yy.mobile.repository.BaseRepository): an HTTP
// repository (BaseHttpRepository) whose server is a HostProvider.
package com.yy.mobile.repository;

public abstract class BaseRepository extends BaseHttpRepository {
    @Override
    protected abstract HostProvider getHostProvider();
}
