/*
 * Presents a safety panel with route sharing, emergency call and emergency contact entries. Each
 * tap is forwarded to two optional collaborators: an OutClickListener for the host and an
 * ISafeCenterPresent presenter, which receives this object as its view. The constructor inflates
 * the layout, passes it to a PopWindow builder, registers with the presenter and then wires the
 * click handlers, so the presenter is attached before any tap can arrive. setContactShow switches
 * the contact row between its set and unset look. Some entries close the panel and the emergency
 * call does not.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.tortavik.present.ISafeCenterPresent;

import com.hmy.popwindow.PopWindow;

public class SafeCenterDialog implements View.OnClickListener, ISafeCenterPresent.IVSafeCenter {
    private Activity context;
    private LinearLayout ll_route_share,ll_hascontact,ll_route_police_call,ll_setting_fast_contact;
    private TextView tv_fast_contact_tip,tv_goto_setconctact;
    private ImageView police_close;
    PopWindow popWindow;
    private OutClickListener outClickListener;
    ISafeCenterPresent iSafeCenterPresent;

    public SafeCenterDialog(@NonNull Activity context,OutClickListener outClickListener) {
        // Passes a null presenter, so every presenter call below is skipped and only the listener
        // is notified.
        this(context,outClickListener,null);
    }

    public SafeCenterDialog(@NonNull Activity context,OutClickListener outClickListener, ISafeCenterPresent iSafeCenterPresent){
        View view = View.inflate(context, R.layout.dialog_safecenter, null);
        PopWindow.a_2 builder = new PopWindow.a_2(context);
        popWindow = builder.m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(view)
                .f();
        this.context = context;
        this.outClickListener = outClickListener;
        this.iSafeCenterPresent = iSafeCenterPresent;
        // The dialog registers itself as the presenter's view only when a presenter is supplied.
        // Without one, it works through the listener alone.
        if (this.iSafeCenterPresent != null)
            this.iSafeCenterPresent.setIView(this);
        init(view);
    }


    /**
     * Binds the clickable rows to this object. ll_hascontact and tv_goto_setconctact get no click
     * listener here; only their text, color and visibility change later.
     */
    private void init(View view){
        tv_fast_contact_tip = view.findViewById(R.id.tv_fast_contact_tip);
        tv_fast_contact_tip.setOnClickListener(this);
        ll_route_share = view.findViewById(R.id.ll_route_share);
        ll_hascontact = view.findViewById(R.id.ll_hascontact);
        tv_goto_setconctact = view.findViewById(R.id.tv_goto_setconctact);
        ll_route_share.setOnClickListener(this);
        police_close = view.findViewById(R.id.police_close);
        police_close.setOnClickListener(this);
        ll_route_police_call = view.findViewById(R.id.ll_route_police_call);
        ll_route_police_call.setOnClickListener(this);
        ll_setting_fast_contact = view.findViewById(R.id.ll_setting_fast_contact);
        ll_setting_fast_contact.setOnClickListener(this);
    }

    /**
     * 初始化设置联系圈标题是否显示
     */
    public void setContactShow(boolean is){
        // false shows the setup prompt and the tip in the secondary font color. true hides the tip
        // and shows the set label in the primary color. The contact row is made visible in both
        // branches.
        if (!is){
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setText("去设置 >");
            tv_fast_contact_tip.setVisibility(View.VISIBLE);
            tv_goto_setconctact.setTextColor(ColorUtil.getColorSafe(context,R.color.secondfont));
        }else {
            ll_hascontact.setVisibility(View.VISIBLE);
            tv_fast_contact_tip.setVisibility(View.GONE);
            tv_goto_setconctact.setText("已设置 >");
            tv_goto_setconctact.setTextColor(ColorUtil.getColorSafe(context,R.color.firstfont));
        }
    }


    /**
     * Notifies the host's close callback first and then calls f on popWindow. It runs for the
     * close button and after either contact entry.
     */
    private void handleDialogDismiss(){
            if (outClickListener!=null){
                outClickListener.closeOnClickListener();

            }
        popWindow.f();
    }

    public void dismiss(){
        popWindow.f();
    }

    public void show(){
        popWindow.t();
        // After t is called on popWindow, the presenter, if any, is asked whether a contact
        // exists.
        if(iSafeCenterPresent != null)
            iSafeCenterPresent.isHaveContact();
    }

    public void setOutClickListener(SafeCenterDialog.OutClickListener outClickListener) {
        this.outClickListener = outClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.police_close:
                handleDialogDismiss();
                break;
            case R.id.tv_fast_contact_tip:
            // The tip text and the setup row share this path. The host is notified, then the
            // presenter, and then handleDialogDismiss also fires closeOnClickListener.
            case R.id.ll_setting_fast_contact:
                if (outClickListener!=null)
                    outClickListener.contactOnClickListener();
                if (iSafeCenterPresent != null)
                    iSafeCenterPresent.setContactPerson();
                handleDialogDismiss();
                break;
            case R.id.ll_route_share:
                if (outClickListener!=null)
                    outClickListener.shareOnClickListener();
                if (iSafeCenterPresent != null){
                    // controllBeforeView is called on the presenter before routerShare.
                    iSafeCenterPresent.controllBeforeView();
                    iSafeCenterPresent.routerShare();
                }
                // Calls f directly instead of handleDialogDismiss, so sharing does not trigger
                // closeOnClickListener.
                popWindow.f();
                break;
            // The emergency call leaves the panel as it is: neither f nor the close callback runs.
            case R.id.ll_route_police_call:
                if (outClickListener!=null)
                    outClickListener.policeCallOnClickListener();
                if (iSafeCenterPresent != null)
                    iSafeCenterPresent.oneKeyCall();
                break;
        }
    }

    public interface OutClickListener{
        /**
         * 关闭
         */
        void closeOnClickListener();

        /**
         * 报警拨打
         */
        void policeCallOnClickListener();

        /**
         * 联系圈设置
         */
        void contactOnClickListener();

        /**
         * 分享行程
         */
        void shareOnClickListener();

        /**
         * 紧急联系人设置
         */
        void settingContactTopOnClickListener(LinearLayout linearLayout);
    }
}
