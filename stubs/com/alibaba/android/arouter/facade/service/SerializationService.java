// Stand-in for ARouter's object serialization service, looked up by generated injectors.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
    String object2Json(Object instance);

    <T> T parseObject(String input, Class<T> clazz);
}
