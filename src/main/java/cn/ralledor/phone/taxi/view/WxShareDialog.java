/*
 * Shows a share sheet that passes its two buttons to WxSharePresent. The share image calls
 * onKeyWxShare and leaves the dialog open. Cancel dismisses first and then asks the presenter to
 * show the previous view.
 */
package cn.ralledor.phone.taxi.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.present.impl.WxSharePresent;

import com.ta.TaInject;

public class WxShareDialog extends BaseDialog {

    @TaInject
    private TextView tv_cancel;
    @TaInject
    private ImageView iv_wx_share;
    /**
     * Used without null checks, so the constructor must receive a non-null presenter.
     */
    private WxSharePresent wxSharePresent;

    public WxShareDialog(Context context, WxSharePresent wxSharePresent) {
        super(context, R.style.Dialog);
        this.wxSharePresent = wxSharePresent;
    }

    @Override
    protected View createDialogLayout() {
        return layoutInflater.inflate(R.layout.taxi_dialog_wxshare,null);
    }

    @Override
    protected void init(View dialog_layout) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_share:
                wxSharePresent.onKeyWxShare();
                break;
            case R.id.tv_cancel:
                dismiss();
                wxSharePresent.showBeforeView();
                break;
        }
    }

}
