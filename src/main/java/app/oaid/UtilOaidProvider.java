/*
 * Returns the OAID from OaidUtil, or null for a null context or when OaidUtil reports no support;
 * the support result is logged on each call.
 */
package app.oaid;

import android.content.Context;

import app.oaid.core.OaidProvider;
import app.oaidutil.OaidUtil;
import app.util.DebugLog;

/**
 * OAID获取方式实现
 */
public class UtilOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        //判断sdk是否可用
        boolean isSupported = OaidUtil.isSupported();
        DebugLog.logDebug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        return OaidUtil.getOaid(context);
    }
}
