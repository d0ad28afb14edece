// Stand-in for the config center's generated registration: puts each config class's parser into the table.
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> target);
}
