/*
 * Defines a config-center entry with business code "dreamer" and name "HeartHatTabConf" whose
 * value is a HeartHatTabConfig. The default value is a config with no data set, and parse
 * delegates to parseConfig, which reads the "heart_hat_tab" entry of the map as a HeartHatTab.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.ParseUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class HeartHatTabConf extends BaseConfig {
    @Override
    public String getBssCode() {
        return "dreamer";
    }

    @Override
    public String getName() {
        return "HeartHatTabConf";
    }

    @Override
    protected Object defaultValue() {
        return createDefaultConfig();
    }

    @Override
    public Object parse(Map map) {
        return parseConfig(map);
    }

    protected HeartHatTabConfig createDefaultConfig() {
        HeartHatTabConfig config = new HeartHatTabConfig();
        return config;
    }

    /**
     * 解析config
     */
    public HeartHatTabConfig parseConfig(Map map) {
        HeartHatTabConfig config = new HeartHatTabConfig();
        Object data = ParseUtil.parseObject(map, "heart_hat_tab", "", new TypeToken<HeartHatTab>() {
        });
        // When parseObject returns null, the new config is returned with no data set, like the
        // default.
        if (data != null) {
            config.setData((HeartHatTab) data);
        }
        return config;
    }
}
