package net.melsatia;

import cn.ralledor.phone.app.net.helper.NetResult;

/**
     * <p/>
     * 网络请求回调
     */
    public abstract class DataCallback {

    public abstract void dataSuccess(NetResult proResult);

    /**
     * Final: always forwards straight to dataSuccess.
     */
    public final void dataParse(NetResult proResult) {
        dataSuccess(proResult);
    }

    public abstract void dataError(NetResult proResult);

}
