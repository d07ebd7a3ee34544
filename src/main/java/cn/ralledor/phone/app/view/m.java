package cn.ralledor.phone.app.view;

import android.app.Activity;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * 请求进度框，取消时中断请求，见 {@link ProgressDialog}。
 */
public class m extends ProgressDialog {

    public m(Activity context, NetRequestManager request) {
        super(context, request);
    }
}
