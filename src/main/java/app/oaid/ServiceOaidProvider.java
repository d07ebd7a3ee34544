/*
 * Returns the OAID from OaidServiceHelper, or null when the context is null or when the helper's
 * context-based support check, which is logged on each call, fails.
 */
package app.oaid;

import android.content.Context;

import app.oaid.core.OaidProvider;
import app.oaidservice.OaidServiceHelper;
import app.util.DebugLog;

/**
 * Service OAID获取方式实现
 */
public class ServiceOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        //判断sdk是否可用
        boolean isSupported = OaidServiceHelper.isSupported(context);
        DebugLog.logDebug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        return OaidServiceHelper.getOaid(context);
    }
}
