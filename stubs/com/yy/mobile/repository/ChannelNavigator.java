// Stand-in for the base SDK's protocol repository base under its other name (repositories of the
// profile, white list and licence): the same as BaseYypRepository.
package com.yy.mobile.repository;

public abstract class ChannelNavigator extends BaseYypRepository {
}
