// Stands in for the protocol SDK's smart broadcast event: a received smart message for the flyer.
package com.yy.core.yyp.smart

class BroadcastEvents {
    class Event(val protocol: ServiceTypes.Protocol?)
}
