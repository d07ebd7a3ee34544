/*
 * Returns the OAID from OuidHelper, initialising the helper on the first call that has a context,
 * and answers null while isInitialized reports false.
 */
package app.oaid;

import android.content.Context;

import app.oaid.core.OaidProvider;
import app.sdk.ouid.OuidHelper;
import app.util.DebugLog;

/**
 * Managed OAID获取方式实现
 */
public class ManagedOaidProvider implements OaidProvider {

    //保证初始化不会被执行多次
    public boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        //初始化sdk
        if (!initialized) {
            OuidHelper.init(context);
            // Set once init returns, so this instance never retries init, even if the helper stays
            // uninitialised.
            initialized = true;
        }

        //判断sdk是否可用
        boolean isSupported = OuidHelper.isInitialized();
        DebugLog.logDebug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        return OuidHelper.getOuid(context);
    }
}
