package com.yy.mobile.plugin.dreamerhome.license.repo

import com.yy.mobile.repository.BaseDataEntity

/**
 * The agreement-status reply (protocol 1046 -> 1047): the status and the policy items in data.
 */
class LicenseStatusResp : BaseDataEntity<LicenseStatus>()
