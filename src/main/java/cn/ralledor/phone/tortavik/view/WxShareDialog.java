/*
 * Half-transparent share dialog that forwards its two clicks to WxSharePresent. The share image
 * calls onKeyWxShare and leaves the dialog open. The cancel text dismisses the dialog and then
 * calls showBeforeView.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.BaseDialog;
import cn.ralledor.phone.tortavik.present.WxSharePresent;

import com.ta.annotation.TAInject;

/**
 * 小程序分享dialog
 */

public class WxShareDialog extends BaseDialog {

    @TAInject
    private ImageView iv_wx_share;
    @TAInject
    private TextView tv_cancel;


    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private WxSharePresent wxSharePresent;


    public WxShareDialog(Context context, WxSharePresent wxSharePresent) {
        super(context, R.style.theme_dialog_halftransparent);
        this.wxSharePresent = wxSharePresent;

    }

    @Override
    protected View createDialogLayout() {
        return layoutInflater.inflate(R.layout.dialog_wxshare_layout,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_wx_share:
                wxSharePresent.onKeyWxShare();
                break;
            case R.id.tv_cancel:
                // dismiss() runs before showBeforeView, so the dialog is closed by the time the
                // presenter acts.
                dismiss();
                wxSharePresent.showBeforeView();
                break;
        }
    }

    @Override
    protected void init(View inflate) {

    }
}
