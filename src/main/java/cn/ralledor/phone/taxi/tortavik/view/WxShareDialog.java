/*
 * A share prompt dialog on BaseDialog with the fixed CustomProgressDialog theme. It hands its two
 * taps to a WxSharePresent. Cancel closes the dialog and asks the presenter to restore the earlier
 * view. The share icon starts the share and leaves the dialog open.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.view.BaseDialog;
import cn.ralledor.phone.taxi.tortavik.present.WxSharePresent;

import com.ta.TaInject;

public class WxShareDialog extends BaseDialog {

    private WxSharePresent wxSharePresent;

    @TaInject
    private ImageView iv_wx_share;
    @TaInject
    private TextView tv_cancel;

    public WxShareDialog(Context context, WxSharePresent sharePresent) {
        super(context, R.style.CustomProgressDialog);
        wxSharePresent = sharePresent;
    }

    @Override
    protected View createDialogLayout(){
        return layoutInflater.inflate(R.layout.dialog_tortavik_wxshare, null);
    }

    /**
     * Does no view lookups; onClick tells the two views apart only by their ids.
     */
    @Override
    protected void init(View contentView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                // The dialog is dismissed before showBeforeView runs.
                WxShareDialog.this.dismiss();
                wxSharePresent.showBeforeView();
                break;

            case R.id.iv_wx_share:
                // The dialog stays open here; closing it after sharing is left to the caller.
                wxSharePresent.onKeyWxShare();
                break;
        }
    }

}
