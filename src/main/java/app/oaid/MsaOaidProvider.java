/*
 * Reads the OAID through an MsaHelper built on the first call that has a context; that call's init
 * result decides supported, and later calls reuse the helper and the flag without initialising
 * again.
 */
package app.oaid;

import android.content.Context;

import app.msa.MsaHelper;
import app.oaid.core.OaidProvider;
import app.util.DebugLog;

/**
 * Msa OAID获取方式实现
 */
public class MsaOaidProvider implements OaidProvider {

    public MsaHelper oaidHelper;
    //保证初始化不会被执行多次
    public boolean initialized = false;
    //该SDK可用
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        //初始化sdk
        if (!initialized) {
            oaidHelper = new MsaHelper();
            // Only a return of 1 counts as available, and this is not rechecked later.
            supported = oaidHelper.init(context, null) == 1;
            initialized = true;
        }

        //判断sdk是否可用
        DebugLog.logDebug("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        if(oaidHelper.hasOaid()) {
            return oaidHelper.getOaid();
        }else{
            return  null;
        }
    }
}
