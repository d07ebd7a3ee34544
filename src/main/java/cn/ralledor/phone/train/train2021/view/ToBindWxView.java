/*
 * Self-inflating banner with two prompts, one to bind a WeChat account and one for the attention
 * step, which opens a WeChat mini program. It starts hidden, and refreshViewData decides whether
 * to show it: it fetches the user profile, saves it in SessionStore and picks one prompt. The bind
 * path runs through WXEntryActivity and MyWXCallBack. A successful login fetches the WeChat
 * profile and calls bindWxToUser, which refreshes again. The click handlers read the user info
 * held by SessionStore, not a copy kept in this view.
 */
package cn.ralledor.phone.train.train2021.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.bean.WeiXinReusltInfo;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import account.AccountRequest;
import app.share.WxShareUtils;
import session.SessionStore;

import org.json.JSONObject;

public class ToBindWxView extends RelativeLayout implements View.OnClickListener{
    private View toBindWx;
    private View toAttentionWx;
    private View vClose;
    private Context mContext;
    /**
     * When true, refreshViewData hides the whole banner once the user has both bound WeChat and
     * has attentionstatus set. When false, the banner stays visible in that case and shows the
     * attention prompt.
     */
    private boolean hideWhenAttention=true;

    public ToBindWxView(Context context) {
        this(context,null);
    }

    public ToBindWxView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToBindWxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();
    }

    private void findView() {
        toBindWx=findViewById(R.id.train_to_bindWx_view);
        toAttentionWx=findViewById(R.id.train_to_attention_view);
        vClose=findViewById(R.id.to_bindwx_close);
        setClickListener();
    }

    private void initView() {
        View.inflate(getContext(),R.layout.to_bindwx_layout,this);
        findView();
        // The banner is shown only by a successful refreshViewData whose response has status true
        // and parses to a non-null user.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.train_to_bindWx_view:
                gotoBindWx();
                break;
            case R.id.train_to_attention_view:
                goToAttentionWx();
                break;
            case R.id.to_bindwx_close:
                // Close only hides this view, so a later refreshViewData can show it again.
                setVisibility(GONE);
                break;
        }
    }

    private void goToAttentionWx() {
        // If the isWxInstalled check fails, the tap does nothing more.
        if(!WxShareUtils.isWxInstalled(mContext,true))return;
        // The mini program opens only when the stored user has attentionstatus false; otherwise
        // the tap has no effect.
        if(!SessionStore.getInstance().getUserInfo().attentionstatus) {
            WxShareUtils.launchMiniProgram(mContext, "gh_5c6eba148d48", "train/pages/user/train-wechat/train-wechat");
        }
    }

    public void refreshViewData(){
        // With no client token there is no user to query, so the banner hides without a network
        // call.
        if(!SessionStore.getInstance().hasClientToken()){
            setVisibility(GONE);
            return;
        }
        final AccountRequest userServer=new AccountRequest();
        userServer.queryUserInfo(new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String message) {
                super.handleFailMessage(message);
                // A failed query hides the banner after the base handler has run.
                setVisibility(GONE);
            }

            @Override
            protected void handleSuccessMessage(String s) {
                try {
                    JSONObject jo=new JSONObject(s);
                    boolean status=jo.getBoolean("status");
                    // A false status, a null parsed user or any exception while parsing leaves the
                    // current visibility unchanged.
                    if(status){
                        UserInfo userinfo = JsonUtils.fromJson(jo.getString("data"), UserInfo.class);
                        if(userinfo!=null) {
                            SessionStore.getInstance().saveUserInfo(userinfo);
                            // Example: bound with attentionstatus true and hideWhenAttention true
                            // hides everything; bound with attentionstatus false shows only the
                            // attention prompt; not bound shows only the bind prompt.
                            boolean isCollection= userinfo.hasBindWx() && userinfo.attentionstatus;
                            if(isCollection&&hideWhenAttention){
                                setVisibility(GONE);
                            }else{
                                setVisibility(VISIBLE);
                                if(userinfo.hasBindWx()){
                                    toBindWx.setVisibility(GONE);
                                    toAttentionWx.setVisibility(VISIBLE);
                                }else{
                                    toBindWx.setVisibility(VISIBLE);
                                    toAttentionWx.setVisibility(GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setHideWhenAttention(boolean hideWhenAttention) {
        this.hideWhenAttention = hideWhenAttention;
    }

    class MyWXCallBack extends WXLoginCallBack {

        @Override
        public void loginSuccess(String result) {
            // A null login result is ignored and no profile request is made.
            if (result != null) {
                final AccountRequest userServer = new AccountRequest();
                userServer.getWxUserInfo(result, new ResultHandler<WeiXinReusltInfo>() {
                    @Override
                    protected void handleFailMessage(String message) {
                        MyApplication.reportEvent(message);
                    }

                    @Override
                    protected void handleSuccessMessage(WeiXinReusltInfo entity) {
                        if (null != entity) {
                            // A null WeChat profile ends the chain before any bind request.
                            bindWxToUser(userServer, entity);
                        }
                    }
                });
            }
        }

    }

    private void bindWxToUser(final AccountRequest userServer, WeiXinReusltInfo entity){
        // Binds as type WX using the WeChat openid, sex, nickname and unionid, reusing the
        // AccountRequest that fetched the profile.
        userServer.bindThirdAccount("WX", entity.openid, entity.sex, entity.nickname, "bind", entity.unionid,new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
                // Refreshing after a failure resets the banner from what the server reports.
                refreshViewData();
            }

            @Override
            protected void handleSuccessMessage(String s) {
                // Both branches hide the bind prompt at once. The refresh below then sets the
                // final state from fresh server data.
                if(SessionStore.getInstance().getUserInfo().attentionstatus){
                   toBindWx.setVisibility(GONE);
                }else {
                    toBindWx.setVisibility(GONE);
                    toAttentionWx.setVisibility(VISIBLE);
                }
                refreshViewData();
            }
        });
    }

    private void gotoBindWx(){
        if(!WxShareUtils.isWxInstalled(mContext,true))return;
        // Uses the cached user info: if WeChat is already bound, the tap goes straight to the
        // attention flow.
        if(SessionStore.getInstance().getUserInfo().hasBindWx()){
            //已绑定微信则直接跳转关注
            goToAttentionWx();
        }else {
            Intent intent = new Intent(getContext(), WXEntryActivity.class);
            intent.putExtra("wxIntent", WXEntryActivity.WX_LOGIN);
            // The callback is registered before the activity starts, which lets WXEntryActivity
            // hand the login result to MyWXCallBack.
            WXEntryActivity.setLoginCallBack(new MyWXCallBack());
            getContext().startActivity(intent);
        }
    }

    private void setClickListener(){
        toBindWx.setOnClickListener(this);
        toAttentionWx.setOnClickListener(this);
        vClose.setOnClickListener(this);
    }

}
