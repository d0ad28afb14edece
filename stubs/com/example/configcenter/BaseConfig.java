// Stand-in for the config center's parser of one config: its business code and name, the value used
// when nothing is configured, and parse(map of property -> JSON text) into the config object.
package com.example.configcenter;

import java.util.Map;

public abstract class BaseConfig<T> {
    public abstract String getBssCode();

    public abstract String getName();

    protected abstract T defaultValue();

    public abstract T parse(Map map);

    /** The default config (defaultValue() is protected for subclasses). */
    public T getDefault() {
        return defaultValue();
    }
}
