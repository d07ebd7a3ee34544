package cn.ralledor.phone.app.config;

/**
 * 应用的本地配置（SharedPreferences）：字符串项，以及按类名保存为 JSON 的对象（如登录用户）。
 * app.prefs.ConfigStore, which MyApplication hands out, is the implementation; the default
 * methods are the other names pages use for the same operations.
 */
public interface AppConfig {

    String getString(String key, String defaultValue);

    void setString(String key, String value);

    /**
     * The object saved for the class, or null.
     */
    <T> T getConfig(Class<T> clazz);

    /**
     * Saves the object under its class name.
     */
    void setConfig(Object obj);

    void close();

    default <T> T get(Class<T> clazz) {
        return getConfig(clazz);
    }

    default <T> T getBean(Class<T> clazz) {
        return getConfig(clazz);
    }

    default <T> T getObject(Class<T> clazz) {
        return getConfig(clazz);
    }

    default void saveObject(Object obj) {
        setConfig(obj);
    }

    /**
     * Values are written as they are set, so there is nothing left to write.
     */
    default void save() {
    }

    default void commit() {
    }
}
