/*
 * Wraps the default MMKV store behind a lazily created singleton. Values are stored only if
 * PermissionManager2.mmkvEnabled was set when the singleton was first built; otherwise every read
 * returns false and every write is dropped.
 */
package app.permission.ui;

import com.tencent.mmkv.MMKV;

import permission.PermissionManager2;

public class KvStore {
    /**
     * This is assigned only in the constructor, so it stays null for the process if MMKV was
     * disabled on first access.
     */
    private static MMKV kv;
    private static KvStore instance;

    private KvStore() {
        if (PermissionManager2.getInstance().mmkvEnabled) {
            kv = MMKV.defaultMMKV();
        }
    }

    public static KvStore getInstance() {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }

    public Boolean getBoolean(String key) {
        if(kv == null) {
            return false;
        }
        return getBooleanWithDefault(key, false);
    }

    /**
     * When MMKV is off this returns false even if Default is true; for example,
     * getBooleanWithDefault("k", true) yields false.
     */
    public Boolean getBooleanWithDefault(String key, boolean Default) {
        if(kv == null) {
            return false;
        }
        return kv.decodeBool(key, Default);
    }

    /**
     * Chooses the typed encode overload by runtime type and stores any other type as its toString
     * text. The object must not be null, because null fails every instanceof test and reaches
     * toString.
     */
    public void put(String key, Object object) {
        if(kv == null) return;
        if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            kv.encode(key, (Double) object);
        } else if (object instanceof byte[]) {
            kv.encode(key, (byte[]) object);
        } else {
            kv.encode(key, object.toString());
        }
    }
}
