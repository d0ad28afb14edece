// Stand-in for the Darts SDK's factory contract: a generated factory maps API keys to their entries.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    String getDartsFactoryName();

    Map<Class, Darts> getDartsMap();
}
