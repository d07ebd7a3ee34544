/*
 * A singleton that caches login and user data in memory and persists it in the default MMKV store.
 * VipUser, UserInfo and the RSA key are each saved as JSON under a fixed key and lazily reloaded
 * on first read. The client token decides the log-in flags, which are copied into CoachConfig,
 * CoachAppState and LoginState whenever the token is saved, reloaded or cleared. Simple values go
 * through put and the typed readers, which return "", 0 or false for absent keys. The alias
 * methods at the end forward to the main ones.
 */
package session;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.common.LoginState;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.RSABean;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.bean.VipUser;

import com.tencent.mmkv.MMKV;

public class SessionStore {
    private static SessionStore instance;

    private String clientToken = "";
    private RSABean rsaKey;
    private UserInfo userInfo;
    private VipUser vipUser;
    private String deviceToken ="";
    /**
     * Static but assigned only in the private constructor, so every reader must go through
     * getInstance first. MMKV itself must already be initialized by then.
     */
    private static MMKV store;

    private SessionStore(){
        store = MMKV.defaultMMKV();
    }

    /**
     * Creates the instance on the first call while holding the class lock.
     */
    public static SessionStore getInstance(){
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public void saveShanYanData(String shanyanData) {
        put("shanyandata", StringUtils.nullToEmpty(shanyanData));
    }

    /**
     * 缓存登录用户信息
     */
    public void saveVipUser(VipUser vipUser) {
        // A null user is replaced by an empty one, so the stored JSON and the token become empty
        // and the log-in flags turn off.
        if (vipUser == null) {
            vipUser = new VipUser();
        }
        this.clientToken =StringUtils.nullToEmpty( vipUser.getClienttoken());
        this.vipUser = vipUser;
        put("vipLoginInfo", JsonUtils.toJson(vipUser));
        // This runs after clientToken is set, because the flags are computed from it.
        setLoginFlags();
    }

    /**
     * The screens read the log-in state under these names too; they follow the client token.
     */
    private void setLoginFlags() {
        // The flags are true only for a non-empty token, and all seven fields get the same value.
        boolean in = !TextUtils.isEmpty(clientToken);
        CoachConfig.loggedIn = CoachConfig.isLogin = CoachConfig.isLoggedIn = in;
        CoachAppState.loggedIn = CoachAppState.isLogin = CoachAppState.isLoggedIn = LoginState.isLogin = in;
    }

    /**
     * 缓存用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        put("UserInfo", JsonUtils.toJson(this.userInfo));
    }
    /**
     * 清空全部缓存
     */
    public void clear() {
        // clearAll wipes every key in the default store, not only this class's keys. Memory is
        // reset before setLoginFlags so the flags read the empty token.
        store.clearAll();
        clientToken = deviceToken = "";
        rsaKey = null;
        userInfo = null;
        vipUser = null;
        setLoginFlags();
    }
    public String getAccountFor12306() {
        return getString("saveAccountFor12306");
    }
    public Boolean getBoolean(String key) {
        return getBooleanWithDefault(key,false);
    }

    public Boolean getBooleanWithDefault(String key, boolean b) {
        return store.decodeBool(key, b);
    }

    /**
     * An empty token triggers a reload through getVipUser, which may also set the flags. If
     * storage has no token either, the reload is repeated on every call.
     */
    public String getClientToken() {
        if(TextUtils.isEmpty(clientToken)) {
            clientToken = StringUtils.nullToEmpty(getVipUser().getClienttoken());
        }
        return clientToken;
    }
    public String getDeviceToken() {
        if(TextUtils.isEmpty(deviceToken)) {
            deviceToken= getString("deviceToken");
        }
        return deviceToken;
    }
    /**
     * An absent key yields 0, so getLocationNum returns 0 if it was never set.
     */
    public Integer getInt(String key) {
        return store.decodeInt(key, 0);
    }

    public int getLocationNum() {
        return getInt("location_num");
    }
    public String getPassengersForFjp() {
        return getString("savePassengersForFjp");
    }

    public String getPassengersForHcp() {
        return getString("savePassengersForHcp");
    }

    public RSABean getRsaKey() {

        // The key is read from storage once and then cached; an empty stored string produces a
        // fresh RSABean.
        if (rsaKey == null) {
            String rsaStr = getString("rsakey");
            if (StringUtils.isEmpty(rsaStr)) {

                rsaKey = new RSABean();
            } else {

                rsaKey = JsonUtils.fromJson(rsaStr, RSABean.class);
            }
        }
        return rsaKey;
    }

    public String getServicePhone() {
        return getString("servicePhone");
    }

    public String getShanYanData() {
        return getString("shanyandata");
    }
    public String getMaskedAccount() {
        return CommonUtils.maskString(getAccountFor12306(),3,4);
    }

    public String getString(String key) {
        return store.decodeString(key, "");
    }

    /**
     * Reloads when the cached user is missing or has an empty token. If storage yields no user, a
     * new empty VipUser is returned but not cached, so the next call reads storage again.
     */
    public VipUser getVipUser() {
        if (vipUser == null||TextUtils.isEmpty(vipUser.getClienttoken())) {
            // 内存中没有，从本地存储读取
            vipUser = JsonUtils.fromJson(getString("vipLoginInfo"), VipUser.class);
            if (vipUser != null){
                this.clientToken = StringUtils.nullToEmpty(vipUser.getClienttoken());
                setLoginFlags();
            }
        }
        return vipUser == null ? new VipUser() : vipUser;
    }
    /**
     * Unlike getVipUser, the empty fallback is cached here, so storage is read only once.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = JsonUtils.fromJson(getString("UserInfo"), UserInfo.class);
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public boolean hasClientToken() {
        return !TextUtils.isEmpty(getClientToken());
    }
    /**
     * 保存key-value
     */
    public void put(String key, Object object) {
        // Checks run in order, and any other type is stored through toString. The object must not
        // be null, because null falls through to that toString branch.
        if (object instanceof String) {
            store.encode(key, (String) object);
        } else if (object instanceof Integer) {
            store.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            store.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            store.encode(key, (Float) object);
        } else if (object instanceof Long) {
            store.encode(key, (Long) object);
        } else if (object instanceof Double) {
            store.encode(key, (Double)object);
        }  else if (object instanceof byte[]) {
            store.encode(key, (byte[]) object);
        } else {
            store.encode(key, object.toString());
        }
    }
    public void setAccountFor12306(String password) {
        put("saveAccountFor12306", StringUtils.nullToEmpty(password));
    }
    public void setLocationNum(int num) {
        // The int is boxed to Integer and stored by the Integer branch, which getInt later reads.
        put("location_num", num);
    }

    public void setPassengersForFjp(String passenger) {
        put("savePassengersForFjp", StringUtils.nullToEmpty(passenger));
    }

    public void setPassengersForHcp(String passenger) {
        put("savePassengersForHcp", StringUtils.nullToEmpty(passenger));
    }

    /**
     * A null key is replaced by an empty RSABean before it is cached and saved.
     */
    public void setRsaKey(RSABean rsaKey) {
        if (rsaKey == null) {
            rsaKey = new RSABean();
        }
        this.rsaKey = rsaKey;
        put("rsakey", JsonUtils.toJson(rsaKey));
    }
    public void setServicePhone(String servicePhone) {
        // Empty or null numbers are ignored, so the previously stored phone is kept.
        if(TextUtils.isEmpty(servicePhone)){
            return;
        }
        put("servicePhone", servicePhone);
    }

    /**
     * The same as getVipUser; the notification store calls it under this name.
     */
    public VipUser getUser() {
        return getVipUser();
    }

    /**
     * The same as hasClientToken; the login and web screens call it under this name.
     */
    public boolean isLoggedIn() {
        return hasClientToken();
    }

    /**
     * The same as hasClientToken; the city-car order screen calls it under this name.
     */
    public boolean isLogin() {
        return hasClientToken();
    }

    /**
     * The same as getPassengersForFjp; the plane order screens read it under this name.
     */
    public String getPassengerForFjp() {
        return getPassengersForFjp();
    }

    /**
     * The same as getPassengersForHcp; the train order screens read it under this name.
     */
    public String getPassengerForHcp() {
        return getPassengersForHcp();
    }

    /**
     * The same as getMaskedAccount; the train order screens read it under this name.
     */
    public String getShowAccountFor12306() {
        return getMaskedAccount();
    }

    /**
     * The same as setPassengersForFjp; the plane order screens save the ids under this name.
     */
    public void savePlanePassengerIds(String passenger) {
        setPassengersForFjp(passenger);
    }
}
