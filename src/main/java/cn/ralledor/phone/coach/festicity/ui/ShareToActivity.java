/*
 * Builds a share text from string resources and launch extras, then sends it to the channel the
 * user taps: several through ShareUtil, WeChat through WXEntryActivity when WeChat is installed,
 * or the clipboard with a download link. The "shareFriend" extra picks the variant: "buySucess"
 * prefixes a discount text, "pushMsg" swaps in a pushed message, and any other value, including
 * the literal "null", keeps the default text.
 */
package cn.ralledor.phone.coach.festicity.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ShareUtil;
import cn.ralledor.phone.app.util.ClickLogger;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareToActivity extends BaseActivity {

    @com.ta.a.b
    private Button btn_myfriend;

    @com.ta.a.b
    private Button btn_qq_friend;

    @com.ta.a.b
    private Button btn_qq_weibo;

    @com.ta.a.b
    private Button btn_qq_share;

    @com.ta.a.b
    private Button btn_sina_share;

    @com.ta.a.b
    private Button btn_weixin_share;

    @com.ta.a.b
    private Button btn_phone_info;

    @com.ta.a.b
    private Button share_copy;
    /**
     * Text handed to every share channel; it is set once in onCreateFinish.
     */
    private String willContent;
    private IWXAPI wxapi;
    /**
     * Raw "shareFriend" extra, kept so the WeChat and copy branches can check the variant again.
     */
    private String shareExtra;

    @Override
    public void onCreateFinish() {
        setContentView(R.layout.sharetoactivity);
        setTitle(getString(R.string.share_frient), R.drawable.icofhtickethome,
                R.drawable.nav_phone);

        willContent = getString(R.string.share_content);
        Intent intent = getIntent();
        shareExtra = intent.getStringExtra("shareFriend");
        // The string "null" counts as a missing extra; an unknown value keeps the default text but
        // is still logged.
        if (shareExtra != null && !"null".equals(shareExtra)) {
            if ("buySucess".equals(shareExtra)) {
                willContent = getString(R.string.realname_discount)
                        + willContent;
            } else if ("pushMsg".equals(shareExtra)) {
                // Replaces rather than prefixes; if "pushMsgContent" is absent, willContent
                // becomes null.
                willContent = intent.getStringExtra("pushMsgContent");
            }
            ClickLogger.log("需要分享的内容：" + willContent);
        }
        wxapi = WXAPIFactory.createWXAPI(ShareToActivity.this,
                "YOUR_WX_APP_ID", false);
        // Registers with the same id the API object was created with; its isWXAppInstalled is
        // checked on each WeChat tap.
        wxapi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Opens HomeGroupActivity and consumes the key without calling finish on this
            // activity.
            startActivity(new Intent(ShareToActivity.this,
                    HomeGroupActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // 手机信息
            case R.id.btn_phone_info:
                ShareUtil.shareToPhoneInfo(this, willContent);
                break;
            // 我的QQ好友
            case R.id.btn_qq_friend:
                ShareUtil.shareToQqFriend(this, willContent);
                break;
            // QQ空间
            case R.id.btn_qq_share:
                ShareUtil.shareToQqZone(this, willContent);
                break;
            // QQ微博
            case R.id.btn_qq_weibo:
                ShareUtil.shareToQqWeibo(this, willContent);
                break;
            // 我的好友
            case R.id.btn_myfriend:
                ShareUtil.shareToMyFriend(this, willContent);
                break;
            // 微信
            case R.id.btn_weixin_share:
                if (wxapi.isWXAppInstalled()) {
                    Intent intent = new Intent(ShareToActivity.this, WXEntryActivity.class);
                    // The variant goes on under "weixinfen", with the pushed text under
                    // "weixintongzhi" for pushMsg; a non-null value that is neither known variant
                    // adds no extra.
                    if (shareExtra != null && !"null".equals(shareExtra)) {
                        if ("buySucess".equals(shareExtra)) {
                            intent.putExtra("weixinfen", "buySucess");
                        } else if ("pushMsg".equals(shareExtra)) {
                            intent.putExtra("weixinfen", " pushMsg");
                            intent.putExtra("weixintongzhi", willContent);
                        }
                    } else {
                        intent.putExtra("weixinfen", " shareputong");
                    }

                    startActivity(intent);
                } else {
                    MyApplication.showToast("请安装微信应用");
                }
                break;
            // 复制
            case R.id.share_copy:
                // Starts from the raw resource, not willContent, so the default text and link are
                // always present; for pushMsg with message M the clipboard gets M, then the share
                // text, the server URL and the apk path.
                String content = getResources().getString(R.string.share_content) + AppConfig.serverUrl
                        + "public/phoneClient/BUS365.apk";
                if (shareExtra != null && !"null".equals(shareExtra)) {
                    if ("buySucess".equals(shareExtra)) {
                        content = willContent + content;
                    } else if ("pushMsg".equals(shareExtra)) {
                        content = willContent + content;
                    }

                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
                MyApplication.showToast("复制成功");
                break;
            default:
                break;
        }
    }
}
