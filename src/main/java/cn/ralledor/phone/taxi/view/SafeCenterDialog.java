/*
 * Shows a bottom-anchored safety sheet with route sharing, a one-key police call and an
 * emergency-contact entry. init builds the views inside onCreate, so setContactShow only works
 * once the dialog has been created. Each tapped entry first notifies the optional OutClickListener
 * and then the optional ISafeCenterPresent. show() stretches the window to full width and asks the
 * presenter whether a contact exists. The three-argument constructor registers the dialog as the
 * presenter's view. The back key is swallowed, so the dialog closes only through its own entries
 * or an outside dismiss().
 */
package cn.ralledor.phone.taxi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.present.impl.ISafeCenterPresent;

public class SafeCenterDialog extends Dialog implements View.OnClickListener, ISafeCenterPresent.IVSafeCenter{

    /**
     * Kept for inflating the layout and for resolving colors in setContactShow.
     */
    private Context context;
    /**
     * These fields stay null until init runs from onCreate, so calling setContactShow earlier
     * throws a NullPointerException.
     */
    private LinearLayout ll_route_share,ll_hascontact,ll_route_police_call,
            ll_setting_fast_contact;
    private ImageView police_close;
    private TextView tv_goto_setconctact,tv_fast_contact_tip; //设置紧急联系人描述 箭头+图标+
    private OutClickListener outClickListener;
    /**
     * This is null when the two-argument constructor is used, and every use checks for that.
     */
    ISafeCenterPresent iSafeCenterPresent;



    /**
     * Without a presenter, clicks reach only the listener and show() does not query the contact
     * state.
     */
    public SafeCenterDialog(@NonNull Context context, OutClickListener outClickListener) {
        super(context, R.style.Dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.context = context;
        this.outClickListener = outClickListener;
    }

    /**
     * The presenter must be non-null here, because setIView is called on it without a check.
     */
    public SafeCenterDialog(@NonNull Context context, OutClickListener outClickListener,ISafeCenterPresent iSafeCenterPresent) {
        super(context, R.style.Dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.context = context;
        this.outClickListener = outClickListener;
        this.iSafeCenterPresent = iSafeCenterPresent;
        iSafeCenterPresent.setIView(this);
    }

    private void init() {
        View view = View.inflate(context, R.layout.taxi_dialog_safe, null);
        setContentView(view);
        //设置紧急联系人文案
        tv_fast_contact_tip = view.findViewById(R.id.tv_fast_contact_tip);
        tv_fast_contact_tip.setOnClickListener(this);
        //路线分享
        ll_route_share = view.findViewById(R.id.ll_route_share);
        ll_hascontact = view.findViewById(R.id.ll_hascontact);
        tv_goto_setconctact = view.findViewById(R.id.tv_goto_setconctact);
        ll_route_share.setOnClickListener(this);

        police_close =  view.findViewById(R.id.police_close);
        police_close.setOnClickListener(this);

        //一键报警
        ll_route_police_call = view.findViewById(R.id.ll_route_police_call);
        ll_route_police_call.setOnClickListener(this);

        //快捷设置紧急联系人
        ll_setting_fast_contact = view.findViewById(R.id.ll_setting_fast_contact);
        ll_setting_fast_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Share notifies the listener, then calls the presenter's controllBeforeView followed
            // by routerShare, and then dismisses directly, so closeOnClickListener is not fired,
            // unlike the other closing paths.
            case R.id.ll_route_share:
                if(outClickListener!=null){
                    outClickListener.shareOnClickListener();
                }
                if (iSafeCenterPresent != null) {
                    iSafeCenterPresent.controllBeforeView();
                    iSafeCenterPresent.routerShare();
                }
                    if (isShowing()) {
                    dismiss();
                }

                break;
            case R.id.police_close:
                handleDialogDismiss();
                break;

            // The police call leaves the dialog open.
            case R.id.ll_route_police_call:
                if(outClickListener!=null){
                    outClickListener.policeCallOnClickListener();
                }
                if (iSafeCenterPresent != null) {
                    iSafeCenterPresent.oneKeyCall();
                }
                break;

            // The row and the tip text share one handler, and it closes through
            // handleDialogDismiss, so the close callback fires after the contact callback.
            case R.id.ll_setting_fast_contact:
            case R.id.tv_fast_contact_tip:
                if(outClickListener!=null){
                    outClickListener.contactOnClickListener();
                }
                if (iSafeCenterPresent!=null) {
                    iSafeCenterPresent.setContactPerson();
                }
                handleDialogDismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key so it never reaches Dialog's default cancel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With shows false (no contact), the tip is shown and the link reads "去设置 >" in red; with
     * true, the tip is hidden and the link reads "已设置 >" in gray. ll_hascontact is visible in both
     * cases.
     */
    public void setContactShow(boolean shows) {
        if (!shows) {//未设置
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setText("去设置 >");
            tv_fast_contact_tip.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setTextColor(ColorUtil.getColorSafe(context, R.color.red234));
        } else {//已设置
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_fast_contact_tip.setVisibility(View.GONE);
            tv_goto_setconctact.setText("已设置 >");
            tv_goto_setconctact.setTextColor(ColorUtil.getColorSafe(context, R.color.gray153));
        }
    }


    public void setOutClickListener(OutClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }

    @Override
    public void show() {
        super.show();
        // The layout params are applied after super.show(): bottom gravity, full width, wrapped
        // height and no decor padding.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // The contact state is requested again on every show, not only the first.
        if (iSafeCenterPresent != null) {
            iSafeCenterPresent.isHaveContact();
        }
    }


    /**
     * The close callback and dismiss run only while the dialog is showing, so a repeated call does
     * nothing.
     */
    private void handleDialogDismiss() {
        if (isShowing()) {
            if (outClickListener!=null) {
                outClickListener.closeOnClickListener();
            }
            dismiss();
        }
    }


    public interface OutClickListener {
        void shareOnClickListener();
        void closeOnClickListener();
        void policeCallOnClickListener();
        void contactOnClickListener();
        void settingContactTopOnClickListener(LinearLayout ll_hascontact);
    }
}
