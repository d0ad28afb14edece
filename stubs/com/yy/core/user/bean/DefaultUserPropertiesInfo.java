// Stand-in for the app's default-user-properties response (GET web/user/public/default): the
// default properties per host app name.
package com.yy.core.user.bean;

import com.yy.core.room.protocol.BaseEntity;

import java.util.Map;

public class DefaultUserPropertiesInfo extends BaseEntity {
    public Data data;

    public static class Data {
        public Map<String, DefaultUserProperties> defaultProperties;

        public Map<String, DefaultUserProperties> getDefaultProperties() {
            return defaultProperties;
        }
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DefaultUserPropertiesInfo(result=" + result + ", data=" + (data == null ? null : data.defaultProperties) + ")";
    }
}
