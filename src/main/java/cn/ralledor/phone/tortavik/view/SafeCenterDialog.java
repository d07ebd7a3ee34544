/*
 * Bottom-anchored, full-width dialog offering route sharing, a one-key police call and
 * quick-contact setup. There are two constructors: the one with a presenter registers this dialog
 * as the presenter's view, while the other leaves the presenter null so every presenter call is
 * skipped. In each click branch, the host's OutClickListener is notified before the presenter
 * acts. Some branches then dismiss the dialog. show() re-applies the window layout and asks the
 * presenter whether a contact exists. setContactShow switches the contact row between its "set up"
 * and "already set" looks.
 */
package cn.ralledor.phone.tortavik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.present.ISafeCenterPresent;

/**
 * 弹出安全中心dialog
 */

public class SafeCenterDialog extends Dialog implements View.OnClickListener,ISafeCenterPresent.IVSafeCenter {
    /**
     * Used to inflate the layout in init and to resolve colors in setContactShow.
     */
    private Context context;
    private OutClickListener outClickListener;
    private LinearLayout ll_route_share;
    private LinearLayout ll_route_police_call;
    private LinearLayout ll_setting_fast_contact;
    private ImageView police_close;
    private LinearLayout ll_hascontact;
    private TextView tv_goto_setconctact;
    private TextView tv_fast_contact_tip;


    /**
     * 设置View控件被点击的监听
     */
    public void setOutClickListener(OutClickListener outClickListener){
        this.outClickListener = outClickListener;
    }
    /**
     * Null when built with the two-argument constructor; each use below is null-checked.
     */
    ISafeCenterPresent iSafeCenterPresent;
    /**
     * Needs a non-null presenter, because setIView is called on it directly to link it back to
     * this dialog.
     */
    public SafeCenterDialog(Context context, OutClickListener outClickListener, ISafeCenterPresent iSafeCenterPresent) {
        super(context, R.style.theme_dialog_halftransparent);
        // Gravity and zero padding are set here and again in show(), where the width and height
        // are also fixed.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);
        this.context = context;
        this.outClickListener = outClickListener;
        this.iSafeCenterPresent = iSafeCenterPresent;
        this.iSafeCenterPresent.setIView(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on its first show, so the view fields are null until then and
        // setContactShow must not be called earlier.
        init();
    }

    public SafeCenterDialog(Context context,OutClickListener outClickListener) {
        super(context, R.style.theme_dialog_halftransparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);
        this.context = context;
        this.outClickListener = outClickListener;
    }
    @Override
    public void show() {
        // super.show() comes first, so onCreate has inflated the views before the window
        // attributes are reset and the presenter is queried about contacts.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width and
        // only as tall as its content.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(wl);
        if(iSafeCenterPresent!=null){
            iSafeCenterPresent.isHaveContact();
        }
    }

    private void init() {
        View inflate = View.inflate(context, R.layout.netcar_safecenter_dialog,null);
        setContentView(inflate);
        tv_fast_contact_tip = (TextView) inflate.findViewById(R.id.tv_fast_contact_tip);
        tv_fast_contact_tip.setOnClickListener(this);
        ll_route_share = (LinearLayout) inflate.findViewById(R.id.ll_route_share);
        ll_hascontact = (LinearLayout) inflate.findViewById(R.id.ll_hascontact);
        tv_goto_setconctact = (TextView) inflate.findViewById(R.id.tv_goto_setconctact);
        ll_route_share.setOnClickListener(this);
        police_close = (ImageView) inflate.findViewById(R.id.police_close);
        police_close.setOnClickListener(this);
        ll_route_police_call = (LinearLayout) inflate.findViewById(R.id.ll_route_police_call);
        ll_route_police_call.setOnClickListener(this);

        ll_setting_fast_contact = (LinearLayout) inflate.findViewById(R.id.ll_setting_fast_contact);
        ll_setting_fast_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Route share dismisses the dialog directly without closeOnClickListener. The contact
        // entries and the close icon go through handleDialogDismiss, which does fire it. The
        // police call leaves the dialog open.
        switch (v.getId()){
            //防暴路线分享标签 分享路线
            case R.id.ll_route_share:
                if(outClickListener!=null){
                    outClickListener.shareOnClickListener();
                }
                if(iSafeCenterPresent!=null) {
                    // controllBeforeView runs before routerShare, and the dialog is dismissed
                    // after both.
                    iSafeCenterPresent.controllBeforeView();
                    iSafeCenterPresent.routerShare();
                }
                if(isShowing()){
                    dismiss();
                }
                break;
                //设置一键拨打联系人
            case R.id.tv_fast_contact_tip:
                if(outClickListener!=null){
                    outClickListener.contactOnClickListener();
                }
                if(iSafeCenterPresent!=null){
                    iSafeCenterPresent.setContactPerson();
                }
                handleDialogDismiss();
                break;
            // Handled exactly like tv_fast_contact_tip: notify the contact listener, ask the
            // presenter to set a contact, then close.
            case R.id.ll_setting_fast_contact:
                if(outClickListener!=null){
                    outClickListener.contactOnClickListener();
                }
                if(iSafeCenterPresent!=null){
                    iSafeCenterPresent.setContactPerson();
                }
                handleDialogDismiss();
                break;
            //防暴路线 联系警务站 拨打电话
           case R.id.ll_route_police_call:
               if(outClickListener!=null){
                   outClickListener.policeCallOnClickListener();
               }
               if(iSafeCenterPresent!=null){
                   iSafeCenterPresent.oneKeyCall();
               }
                break;
            case R.id.police_close:
                handleDialogDismiss();
                break;

        }
    }

    /**
     * closeOnClickListener fires only while the dialog is showing, and before dismiss(); calling
     * this when the dialog is already hidden does nothing.
     */
    private void handleDialogDismiss() {
        if(isShowing()) {
            if(outClickListener!=null){
                outClickListener.closeOnClickListener();
            }
            dismiss();
        }
    }

    /**
     * ll_hascontact becomes visible in both cases. With no contact, the tip is shown and the link
     * reads "去设置 >" in text_orange. Otherwise the tip is gone and the link reads "已设置 >" in
     * gray_text.
     */
    public void setContactShow(boolean isHaveContact) {
        if(!isHaveContact){
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setText("去设置 >");
            tv_fast_contact_tip.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setTextColor(context.getResources().getColor(R.color.text_orange));
        }else{
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_fast_contact_tip.setVisibility(View.GONE);
            tv_goto_setconctact.setText("已设置 >");
            tv_goto_setconctact.setTextColor(context.getResources().getColor(R.color.gray_text));
        }
    }

    /**
     * Host callbacks. Each click branch above calls the matching method before the presenter acts.
     */
    public interface OutClickListener{
        void shareOnClickListener();
        void policeCallOnClickListener();
        void contactOnClickListener();
        void closeOnClickListener();
        void settingContactTopOnClickListener(LinearLayout ll_hascontact);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so Dialog's default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
