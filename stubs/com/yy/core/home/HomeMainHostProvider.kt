// Stand-in for the base SDK's home-page host provider (com.yy.core.home.HomeMainHostProvider): its
// host is the one setting (HostProviderBase.getHost()).
package com.yy.core.home

import com.yy.mobile.repository.HostProvider

object HomeMainHostProvider : HostProvider()
