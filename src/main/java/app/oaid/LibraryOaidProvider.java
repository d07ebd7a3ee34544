/*
 * Reads the OAID through OaidLibrary and returns null when the context is missing or the library
 * reports no support; the support check is logged on every call.
 */
package app.oaid;

import android.content.Context;

import app.oaid.core.OaidProvider;
import app.oaidlibrary.OaidLibrary;
import app.util.DebugLog;

/**
 * Library OAID获取方式实现
 */
public class LibraryOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        //判断sdk是否可用
        boolean isSupported = OaidLibrary.isSupported();
        DebugLog.logDebug("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }

        return OaidLibrary.getOaid(context);
    }
}
