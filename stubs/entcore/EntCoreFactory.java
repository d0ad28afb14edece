// Stands in for the protocol SDK's ent core factory: makes the core for one server config.
package entcore;

import com.yy.core.yyp.base.EntCore;

public interface EntCoreFactory {
    EntCore createInstance(EntClientConfig config);
}
