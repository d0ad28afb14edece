/*
 * Declares a config-center entry identified by its business code and name that parses the
 * "me_online_config" value into a MeOnlineNotifySwitchConfig.
 */
package com.yy.mobile.plugin.dreamerhome.publess;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.ParseUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MeOnlineNotifySwitchConf extends BaseConfig {

	@Override
	public Object parse(Map map) {
		return parseConfig(map);
	}

	@Override
	public String getBssCode() {
		return "dreamer";
	}

	@Override
	public String getName() {
		return "MeOnlineNotifySwitchConf";
	}


	@Override
	protected Object defaultValue() {
		// The default is an empty config with no data set, the same shape parse returns when
		// nothing is found.
		return createEmptyConfig();
	}

	protected MeOnlineNotifySwitchConfig createEmptyConfig() {
		return new MeOnlineNotifySwitchConfig();
	}

	public MeOnlineNotifySwitchConfig parseConfig(Map bssMap) {
		MeOnlineNotifySwitchConfig config = new MeOnlineNotifySwitchConfig();
		// If parsing yields null, the config is returned without data, so callers must handle a
		// config whose data was never set.
		MeOnline meOnline = (MeOnline) ParseUtil.parseObject(bssMap, "me_online_config","",new TypeToken<MeOnline>() {});
		if(meOnline!=null){
			config.setData(meOnline);
		}
		return config;
	}
}
