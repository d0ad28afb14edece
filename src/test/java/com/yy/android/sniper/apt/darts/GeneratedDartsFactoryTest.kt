package com.yy.android.sniper.apt.darts

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.suggest.SuggestCore
import com.yy.core.yyp.impl.SvcTestHost
import feedback.SuggestCoreInterface
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

// The registry hands out what the generated factory registered: one shared instance per key,
// the same through DartsApi and the service locator; an unregistered key gives null.
@RunWith(RobolectricTestRunner::class)
class GeneratedDartsFactoryTest {

    @Test
    fun lookupsReturnTheFactoryRegisteredImplementation() {
        SvcTestHost.load() // the plug-in's start registers its generated factories

        val suggest = DartsApi.getDartsNullable(SuggestCoreInterface::class.java)
        assertTrue(suggest is SuggestCore)
        assertSame(suggest, DartsApi.getDartsNullable(SuggestCoreInterface::class.java))
        assertSame(suggest, ServiceLocator.get(SuggestCoreInterface::class.java))

        assertNull(DartsApi.getDartsNullable(Runnable::class.java))
    }
}
