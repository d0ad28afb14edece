// Stand-in for the app core's pendant activity status (the status code of a pendant update broadcast).
package com.yy.core.pendant

enum class PendantActStatus(val status: Int) {
    DEFAULT(0),
    OPEN(1),
    UPDATE(2),
    CLOSE(3)
}
