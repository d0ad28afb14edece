// Stands in for the protocol SDK's ent core manager API: one core per server config, re-registering a
// config under a new environment, and the cores made so far.
package entcore;

import com.yy.core.yyp.base.EntCore;
import com.yy.core.yyp.base.EntCoreService;

public interface EntCoreManager extends EntCoreService {
    @Override
    EntCore getEntCoreV2ByApp(EntClientConfig config);

    void register(EntClientConfig config, int newEnv);

    /** the cores made so far, by app id (the smart router routes only to these) */
    android.util.SparseArray getEntCoreV2Mapper();
}
