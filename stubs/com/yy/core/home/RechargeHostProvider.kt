// Stand-in for the base SDK's recharge host provider (com.yy.core.home.RechargeHostProvider): its
// host is the one setting (HostProviderBase.getHost()).
package com.yy.core.home

import com.yy.mobile.repository.HostProvider

object RechargeHostProvider : HostProvider()
