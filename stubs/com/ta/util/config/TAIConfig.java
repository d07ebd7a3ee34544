// Stand-in for the ThinkAndroid (com.ta) configuration store interface: typed values kept by key
// (or by the string resource that names the key) and whole objects kept by their class.
// app.prefs.ConfigStore implements it over SharedPreferences.
package com.ta.util.config;

public interface TAIConfig {
    void open();

    void close();

    boolean isClosed();

    Boolean isLoadConfig();

    void loadConfig();

    void clear();

    void remove(String key);

    void remove(String... keys);

    <T> T getConfig(Class<T> mClass);

    void setConfig(Object obj);

    String getString(String key, String defaultValue);

    String getString(int resId, String defaultValue);

    void setString(String key, String value);

    void setString(int resId, String value);

    boolean getBoolean(String key, Boolean defaultValue);

    boolean getBoolean(int resId, Boolean defaultValue);

    void setBoolean(String key, Boolean value);

    void setBoolean(int resId, Boolean value);

    byte[] getByte(String key, byte[] defaultValue);

    byte[] getByte(int resId, byte[] defaultValue);

    void setByte(String key, byte[] value);

    void setByte(int resId, byte[] value);

    double getDouble(String key, Double defaultValue);

    double getDouble(int resId, Double defaultValue);

    void setDouble(String key, double value);

    void setDouble(int resId, double value);

    float getFloat(String key, Float defaultValue);

    float getFloat(int resId, Float defaultValue);

    void setFloat(String key, float value);

    void setFloat(int resId, float value);

    int getInt(String key, int defaultValue);

    int getInt(int resId, int defaultValue);

    void setInt(String key, int value);

    void setInt(int resId, int value);

    long getLong(String key, Long defaultValue);

    long getLong(int resId, Long defaultValue);

    void setLong(String key, long value);

    void setLong(int resId, long value);

    short getShort(String key, Short defaultValue);

    short getShort(int resId, Short defaultValue);

    void setShort(String key, short value);

    void setShort(int resId, short value);
}
