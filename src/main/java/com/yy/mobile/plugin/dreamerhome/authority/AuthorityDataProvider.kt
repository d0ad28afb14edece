package com.yy.mobile.plugin.dreamerhome.authority

import app.authority.UserAuthorityHttpRepo
import com.yy.core.room.protocol.BaseEntity
import com.yy.dreamer.wra.bean.AuthorityPhase
import io.reactivex.Observable

/**
 * Where the terms-consent flow gets its data: the user's agreement phase and the consent report,
 * over HTTP (app.authority.UserAuthorityHttpRepo).
 */
object AuthorityDataProvider {

    class AuthorityDataSource {
        private val repo = UserAuthorityHttpRepo()

        fun fetchUserAgreement(): Observable<AuthorityPhase> = repo.fetchUserAgreement()

        fun reportAgreement(): Observable<BaseEntity> = repo.reportAgreement()
    }
}
