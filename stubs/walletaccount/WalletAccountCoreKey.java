// Stands in for the wallet API module's accounts key (the plug-in's WalletAccountCore serves it): each
// Observable gives the currency→amount map of one app's wallet.
package walletaccount;

import io.reactivex.Observable;

public interface WalletAccountCoreKey {
    Observable getLiveWorldWalletAccount();

    Observable getLoveWalletAccount();

    Observable getMimiWalletAccount();

    Observable mimiAccountInfoV2();
}
