// Stand-in for the Channel plug-in's wallet service key (looked up through service.ServiceLocator):
// opens the wallet page. ChannelNavigationStandIn serves it (DartsApi's host map); without one, callers skip the call.
package navigation;

public interface WalletService {
    void toWallet();
}
