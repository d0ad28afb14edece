package core.cloudgamequeue;

import gamebuss.GameBussKey;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class GameBussImpl implements GameBussKey {


    @Override
    public void showGameBussDialog() {
        LogInjectManager.info("Inject_GameBussImp", new Object[]{"showGameBussDialog"});

        GameOverModel model = GameOverModel.INSTANCE;
        // Uses the last saved playId, which convertToEnterZennoRioArgs records on game entry.
        model.ifShowDialog(model.getLastPlayId());
    }
}
