/*
 * Keeps app settings in one private SharedPreferences file behind the TaIConfig and
 * PreferenceHandle interfaces. loadConfig must run before any read or write, because it is what
 * assigns the preferences and editor fields. Boolean, int, long and float use native preference
 * types. Double and short are stored as strings and parsed back. Bytes are stored as Base64, and
 * whole objects as JSON keyed by class name. Every write calls commit, which writes to disk at
 * once.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.JsonUtils;

import com.ta.TaIConfig;

public class ConfigStore implements TaIConfig, PreferenceHandle {

    /**
     * A single process-wide instance, created with double-checked locking.
     */
    private static ConfigStore instance = null;
    private SharedPreferences.Editor editor = null;
    private SharedPreferences preferences;
    private String preferenceName = "swnl";
    private Boolean loaded = false;
    /**
     * Holds the Context from the first getInstance call. Contexts passed on later calls are
     * ignored.
     */
    private Context context;

    private ConfigStore(Context context){
        this.context = context;
    }

    public static ConfigStore getInstance(Context context){
        if (instance==null){
            synchronized (ConfigStore.class) {
                if (instance == null){
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void clear() {
        // Removes every key in the file, not just the ones this class wrote.
        editor.clear();
        editor.commit();
    }

    @Override
    public void close() {

    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public boolean getBoolean(int resId, Boolean defaultValue) {
        // The resId overloads resolve the string resource and use its text as the key.
        return getBoolean(context.getString(resId), defaultValue);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
       try {
           // Reads text that setByte stored with NO_WRAP and decodes it with the same flag.
           // Malformed Base64 falls back to defaultValue.
           return Base64.decode(getString(key, ""), Base64.NO_WRAP);
       }catch (Exception e){
           return defaultValue;
       }
    }

    @Override
    public byte[] getByte(int resId, byte[] defaultValue) {
        return  getByte(context.getString(resId), defaultValue);
    }

    @Override
    public <T> T getConfig(Class<T> mClass) {
        T o = null;
        try {
            // Keyed by the fully qualified class name, the same key that setConfig writes. Any
            // parse exception is printed and the method returns null.
            o= JsonUtils.fromJson( getString(mClass.getName(), "{}"), mClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        try {
            // A missing key yields "", which throws NumberFormatException and returns
            // defaultValue. After setDouble("k", 2.5) the stored text is "2.5" and this returns
            // 2.5.
            return Double.valueOf(getString(key, ""));
        }catch (Exception e){
            return defaultValue;
        }
    }

    @Override
    public double getDouble(int resId, Double defaultValue) {
        return getDouble(context.getString(resId), defaultValue);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public float getFloat(int resId, Float defaultValue) {
        return getFloat(context.getString(resId), defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key,defaultValue);
    }

    @Override
    public int getInt(int resId, int defaultValue) {
        return getInt(context.getString(resId), defaultValue);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public long getLong(int resId, Long defaultValue) {
        return getLong(context.getString(resId), defaultValue);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        try {
            // Short.valueOf rejects anything outside -32768 to 32767 and any non-integer text, and
            // returns defaultValue in those cases.
            return Short.valueOf(getString(key, ""));
        }catch (Exception e){
            return defaultValue;
        }
    }

    @Override
    public short getShort(int resId, Short defaultValue) {
        return getShort(context.getString(resId), defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key,defaultValue);
    }

    @Override
    public String getString(int resId, String defaultValue) {
        return getString(context.getString(resId), defaultValue);
    }

    @Override
    public boolean isClosed() {
        // open and close do nothing, so this always reports open.
        return false;
    }

    @Override
    public Boolean isLoadConfig() {
        return loaded;
    }

    @Override
    public void loadConfig() {
        try {
            // MODE_PRIVATE keeps the file readable only by this app's uid.
            preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            editor = preferences.edit();
            loaded = true;
        }catch (Exception e){
            e.printStackTrace();
            // Failure leaves loaded false, and isLoadConfig reports it.
            loaded = false;
        }
    }

    @Override
    public void open() {

    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void remove(String... keys) {
        // Commits once per key rather than once for the whole batch.
        for (String key: keys){
            remove(key);
        }
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void setBoolean(int resId, Boolean value) {
        setBoolean(context.getString(resId), value);
    }

    @Override
    public void setByte(String key, byte[] value) {
        // Stored as Base64 text so that getByte can decode the same bytes
        setString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public void setByte(int resId, byte[] value) {
        setByte(context.getString(resId), value);
    }

    @Override
    public void setConfig(Object obj) {
        try {
            // Uses the runtime class name as the key, so a subclass instance is stored under the
            // subclass name and is read back only through getConfig with that subclass.
            setString(obj.getClass().getName(), JsonUtils.toJson(obj));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setDouble(String key, double value) {
        // String.valueOf keeps full double precision in text, which getDouble parses back to the
        // same value.
        setString(key, String.valueOf(value));
    }

    @Override
    public void setDouble(int resId, double value) {
        setDouble(context.getString(resId), value);
    }

    @Override
    public void setFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    @Override
    public void setFloat(int resId, float value) {
        setFloat(context.getString(resId), value);
    }

    @Override
    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void setInt(int resId, int value) {
        setInt(context.getString(resId), value);
    }

    @Override
    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    @Override
    public void setLong(int resId, long value) {
        setLong(context.getString(resId), value);
    }

    @Override
    public void setShort(String key, short value) {
        setString(key, String.valueOf(value));
    }

    @Override
    public void setShort(int resId, short value) {
        setShort(context.getString(resId), value);
    }

    @Override
    public void setString(String key, String value) {
        editor.putString(key,value);
        editor.commit();
    }

    @Override
    public void setString(int resId, String value) {
        setString(context.getString(resId), value);
    }
}
