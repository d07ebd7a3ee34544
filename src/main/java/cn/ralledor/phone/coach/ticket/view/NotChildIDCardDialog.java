/*
 * A dialog explaining that a child ticket can be booked with an adult's ID by adding the child on
 * the fill-order page. Its layout is built in onCreate, which runs when the dialog is first shown.
 * The close icon only dismisses it, while the confirm button dismisses it and then calls
 * CallBack.callFillOrder.
 */
package cn.ralledor.phone.coach.ticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;

/**
 *  * 功能:不能为儿童票购买的身份证
 */

public class NotChildIDCardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_close;
    private Button btn_confirm;
    private TextView tv_hint;
    private CallBack mCallBack;

    public interface CallBack {
        void callFillOrder();
    }

    /**
     * Always uses the CustomDialog style. A null callBack is allowed and makes the confirm button
     * only dismiss the dialog.
     */
    public NotChildIDCardDialog(Context context, CallBack callBack) {
        this(context, R.style.CustomDialog);
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * Leaves mCallBack null, so the confirm button only dismisses the dialog.
     */
    public NotChildIDCardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        setContentView(R.layout.dialog_not_child_idcard);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Builds the hint from HTML so the page name and step appear in orange between gray text.
        Spanned spanned = Html.fromHtml(
                "<font color=\"#333333\">儿童票可用成人证件购票，请至</font>" +
                        "<font color=\"#ff940e\">填写订单页" +
                        "-点击添加儿童\n" +
                        "</font>" +
                        "<font color=\"#333333\">，即可免填儿童证件。</font>");
        tv_hint.setText(spanned);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (isShowing()) dismiss();
                break;
            case R.id.btn_confirm:
                // Dismissing comes before the callback, so the callback runs while this dialog is
                // already closing.
                if (isShowing()) dismiss();
                if (mCallBack != null) {
                    mCallBack.callFillOrder();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
