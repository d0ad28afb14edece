/*
 * Response entity for a cloud game finish state; it extends BaseEntity with nullable timing data
 * whose holder compares the played time against a threshold.
 */
package core.cloudgamequeue.bean

import androidx.annotation.Keep

import com.yy.core.room.protocol.BaseEntity

@Keep
class GameFinishStateEntity : BaseEntity() {
    var data: Data? = null

    override fun toString(): String {
        return "GameFinishStateEntity(result=$result,msg=$msg, data=$data)"
    }

    @Keep
    class Data {
        var gameTime: Long = 0
        var totalGameTime: Long = 0
        var gameTimeThreshold: Long = 0

        fun isUpThreshold(): Boolean {

            // The comparison is inclusive, so gameTime 60 with threshold 60 counts as reached, and
            // the default zeros also return true.
            return gameTime >= gameTimeThreshold
        }

        override fun toString(): String {
            return "gameTime=$gameTime, totalGameTime=$totalGameTime, gameTimeThreshold=$gameTimeThreshold"
        }

    }
}
