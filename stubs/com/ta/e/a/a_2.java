// Stand-in for the ThinkAndroid (com.ta) configuration store under its obfuscated name, as some
// callers see it: a(type) reads the object kept for a class, b(key, default) reads a string.
package com.ta.e.a;

import com.ta.util.config.TAIConfig;

public interface a_2 extends TAIConfig {
    default <T> T a(Class<T> type) {
        return getConfig(type);
    }

    default String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
