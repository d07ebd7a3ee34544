package cn.ralledor.phone.app.callback;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * 没有请求要取消时交给 {@link cn.ralledor.phone.app.view.ProgressDialog} 的请求对象。
 */
public abstract class SimpleCallback extends NetRequestManager {
}
