/*
 * Shows a fixed example layout in the CustomDialog style and closes when either of its two buttons
 * is tapped.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.ralledor.phone.R;

/**
 * 证件拍照识别前的拍摄示例，点“知道了”或关闭按钮后消失；调用方在消失时开始申请相机权限。
 */
public class TakePhotosExamplesDialog extends Dialog implements View.OnClickListener {

    public TakePhotosExamplesDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain iv_close and btn_confirm, otherwise findViewById returns null on
        // the next lines.
        setContentView(R.layout.dialog_take_photos_examples);
        // Both buttons share one listener, and onClick dismisses without checking which view
        // fired.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
