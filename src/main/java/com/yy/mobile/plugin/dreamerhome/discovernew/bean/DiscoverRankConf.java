/*
 * Supplies a config-center entry called DiscoverRankConf under the business code "dreamer", whose
 * value is a DiscoverRankSwitchConfig. Before any payload is parsed, the default is a freshly
 * built switch config. parse reads the "discover_rank_config" object out of the incoming map and
 * wraps it in a new config.
 */
package com.yy.mobile.plugin.dreamerhome.discovernew.bean;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.ParseUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DiscoverRankConf extends BaseConfig {
    @Override
    public String getName() {
        return "DiscoverRankConf";
    }

    @Override
    protected Object defaultValue() {
        return createDefaultSwitchConfig();
    }

    @Override
    public String getBssCode() {
        return "dreamer";
    }

    protected DiscoverRankSwitchConfig createDefaultSwitchConfig() {
        return new DiscoverRankSwitchConfig();
    }

    @Override
    public Object parse(Map jsonValue) {
        return parseSwitchConfig(jsonValue);
    }

    /**
     * Always returns a new config. If the parsed data comes back null, setData is skipped, so the
     * config keeps whatever data its no-arg constructor gives.
     */
    public DiscoverRankSwitchConfig parseSwitchConfig(Map jsonValue) {
        DiscoverRankSwitchConfig defval = new DiscoverRankSwitchConfig();
        DiscoverRankSwitchConfigData ld = (DiscoverRankSwitchConfigData) ParseUtil.parseObject(jsonValue, "discover_rank_config", "",
                new TypeToken<DiscoverRankSwitchConfigData>() {
                });
        if (ld != null) {
            defval.setData(ld);
        }
        return defval;
    }
}
