package net.melsatia;

import cn.ralledor.phone.app.net.helper.NetResult;

/**
 * <p/>
 * 网络请求回调
 */
public interface DataCallback {

    void dataSuccess(NetResult proResult);

    /**
     * Always forwards straight to dataSuccess.
     */
    default void dataParse(NetResult proResult) {
        dataSuccess(proResult);
    }

    void dataError(NetResult proResult);

}
