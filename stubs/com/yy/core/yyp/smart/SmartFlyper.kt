// Stands in for the protocol SDK's entry to the smart flyer: every form the callers use (get(),
// getInstance(), instance, http()) returns the one flyer of SmartFlyperHub.
package com.yy.core.yyp.smart

class SmartFlyper private constructor() {
    companion object {
        @JvmStatic
        fun get(): SmartFlyper2 = SmartFlyperHub.flyper()

        @JvmStatic
        fun getInstance(): SmartFlyper2 = SmartFlyperHub.flyper()

        val instance: SmartFlyper2
            @JvmName("instance") get() = SmartFlyperHub.flyper()

        @JvmStatic
        fun http(): SmartFlyper2 = SmartFlyperHub.flyper()

        val flyper: SmartFlyper2
            @JvmName("flyper") get() = SmartFlyperHub.flyper()
    }
}
