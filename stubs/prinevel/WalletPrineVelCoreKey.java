// Stands in for the wallet API module's preferred-pay-mode key (the plug-in's WalletPrineVelCore serves it).
package prinevel;

import io.reactivex.Observable;

public interface WalletPrineVelCoreKey {
    Observable queryLiveWorldPrineVel();

    Observable queryLovePrineVel();

    Observable queryMimiPrineVel();

    Observable setLiveWorldPrineVel(int mode);

    Observable setLovePrineVel(int mode);

    Observable setMimiPrineVel(int mode);
}
