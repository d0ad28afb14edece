// Stand-in for the Channel plug-in's wallet service key (looked up through service.ServiceLocator):
// opens the wallet page. The host registers the implementation; without one, callers skip the call.
package navigation;

public interface WalletService {
    void toWallet();
}
