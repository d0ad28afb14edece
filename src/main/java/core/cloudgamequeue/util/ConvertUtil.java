/*
 * Turns game-queue protocol messages into the app's bean types, and turns a gaming bean into the
 * arguments for entering a game. Most converters pass on only the "squareIcon" entry of the game's
 * image map. convertToEnterZennoRioArgs also writes the playId and gameId into the shared
 * GameOverModel, which showGameBussDialog later reads.
 */
package core.cloudgamequeue.util;

import game.ConfirmingExtMessage;
import game.ConfirmingMessage;
import game.GamingMessageBean;
import game.QueueMessageBean;
import game.queue.protocol.EnterGameUnic;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.zennorio.bean.ZennoRioHost;
import com.yy.core.zennorio.bean.ZennoRioProps;
import com.yy.core.zennorio.bean.EnterZennoRioArgs;
import com.yy.core.cloudgamequeue.bean.ConfirmingMessageBean;
import com.yy.core.cloudgamequeue.bean.EnterGameUnicBean;
import com.yy.core.cloudgamequeue.bean.GameingMessageBean;
import com.yy.core.cloudgamequeue.bean.QueueingMessageBean;

import core.cloudgamequeue.GameOverModel;

public class ConvertUtil {
    public static final ConfirmingMessageBean convertToConfirmMessage(ConfirmingMessage message, ConfirmingExtMessage extMessage) {
        LogInjectManager.info("Inject_ConvertUtil", new Object[]{"convertToConfirmMessage", message, extMessage});
        // The value is cast to String. A null passes through, but a value of another type throws
        // ClassCastException.
        String gameImageUrl = (String) message.gameProp.gameImage.get("squareIcon");
        // gameId is unboxed with intValue, so a null gameId throws NullPointerException.
        // timeoutDuration comes from the separate ext message, so extMessage must not be null.
        return new ConfirmingMessageBean(message.playId, message.queueId, message.gameProp.gameId.intValue(), message.gameProp.gameName,
                gameImageUrl, message.countDown, extMessage.timeoutDuration);
    }


    public static final EnterZennoRioArgs convertToEnterZennoRioArgs(GameingMessageBean gameingMessageBean) {
        LogInjectManager.info("Inject_ConvertUtil", new Object[]{"convertToEnterZennoRioArgs", gameingMessageBean});
        GameOverModel gameOverModel = GameOverModel.INSTANCE;
        // This is a side effect on a singleton: each conversion overwrites the last saved ids, so
        // the dialog later uses whichever game was converted most recently.
        gameOverModel.savePlayId(gameingMessageBean.playId);
        gameOverModel.saveGameId(gameingMessageBean.gameId);

        EnterZennoRioArgs args = new EnterZennoRioArgs(gameingMessageBean.playId, new ZennoRioProps(gameingMessageBean.gameId, gameingMessageBean.gameName, gameingMessageBean.gameImage)
                , new ZennoRioHost(gameingMessageBean.hostType, gameingMessageBean.hostProp), gameingMessageBean.startTime);
        // from is not a constructor parameter, so it is copied onto the field after the args are
        // built.
        args.from=gameingMessageBean.from;
        return args;
    }

    public static final EnterGameUnicBean convertToEnterGameBro(EnterGameUnic msg) {
        LogInjectManager.info("Inject_ConvertUtil", new Object[]{"convertToEnterGameBro", msg});
        String gameImageUrl = (String) msg.gameProp.gameImage.get("squareIcon");
        // Unlike the other converters, gameId is passed as it is without intValue, and extraTime
        // is passed in place of a timeout.
        return new EnterGameUnicBean(msg.playId, msg.queueId, msg.gameProp.gameId, msg.gameProp.gameName, gameImageUrl, msg.countDown, msg.extraTime);
    }

    public static final GameingMessageBean convertToGamingMessage(GamingMessageBean message) {
        LogInjectManager.info("Inject_ConvertUtil", new Object[]{"convertToGamingMessage", message});
        String gameImageUrl = (String) message.gameProp.gameImage.get("squareIcon");
        // The whole gameImage map goes into the bean, and the host type and props come from
        // gameHost.
        return new GameingMessageBean(message.playId, message.gameProp.gameId.intValue(), message.gameProp.gameName, message.gameProp.gameImage,
                message.gameHost.hostType, message.gameHost.hostProp, message.startTime);
    }

    public static final QueueingMessageBean convertToQueueingMessage(QueueMessageBean message) {
        LogInjectManager.info("Inject_ConvertUtil", new Object[]{"convertToQueueingMessage", message});
        String gameImageUrl = (String) message.gameProp.gameImage.get("squareIcon");
        // rank and timestamp are copied unchanged.
        return new QueueingMessageBean(message.playId, message.queueId, message.gameProp.gameId.intValue(), message.gameProp.gameName, gameImageUrl, message.rank, message.timestamp);
    }
}
