// Stands in for the protocol SDK's ent core manager API: one core per server config, and
// re-registering a config under a new environment.
package entcore;

import com.yy.core.yyp.base.EntCore;
import com.yy.core.yyp.base.EntCoreService;

public interface EntCoreManager extends EntCoreService {
    @Override
    EntCore getEntCoreV2ByApp(EntClientConfig config);

    void register(EntClientConfig config, int newEnv);
}
