/*
 * Response that carries a delay value. Equality and hashing depend on delay alone, while toString
 * also appends the BaseEntity string.
 */
package core.clipboard

import com.yy.core.room.protocol.BaseEntity

data class MyClipboardRsp(var delay: Long) : BaseEntity() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MyClipboardRsp) {
            return false
        }
        // Inherited BaseEntity state is not compared, so any two responses with the same delay are
        // equal.
        return delay == other.delay
    }

    override fun hashCode(): Int {
        return delay.hashCode()
    }

    override fun toString(): String {
        return "MyClipboardRsp(delay=$delay,${super.toString()})"
    }
}
