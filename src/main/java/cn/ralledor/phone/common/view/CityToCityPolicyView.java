/*
 * Shows a one-line travel policy notice for a route and opens a detailed popup about it. A caller
 * sets flags and page locations through the chained setters, then calls searchData, which picks
 * the plane, train or bus request by mode. Each success callback stores the returned info in
 * mConfirmInfo, hides the view when there is none, otherwise sets visibility from autoShow, writes
 * the prompt text and, when autoPop is set, opens the popup through showPop. Tapping the view
 * later reopens the same popup from the stored info.
 */
package cn.ralledor.phone.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.database.PlaneApiClient;
import app.misc.ActivityStackManager;
import app.prefs.BusApi;
import app.text.ClickableLinkSpan;
import app.train.api.TrainApi;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;
import net.melsatia.DataCallback;

/**
 * 跨城内容展示控件 当前显示内容为防疫政策
 *  用法：setFjpPageLocation | setHcpPageLocation 来设置请求的页面ID
 *  调用 searchData() 来获取数据并展示
 *  setAutoShow，是否自动执行Visibility功能
 *  setAutoPop 是否自动显示弹窗
 */
public class CityToCityPolicyView extends RelativeLayout {
    /**
     * Defaults used until changed. The plane response overwrites both autoShow and autoPop, the
     * train response overwrites only autoPop, and the bus path reads both as the caller left them.
     */
    private boolean autoShow = true;
    private boolean autoPop = false;
    /**
     * Page identifiers sent with the plane and train requests; each is read when the request
     * starts, so set it before searchData.
     */
    private int fjpPageLocation = 1;
    private int hcpPageLocation = 1;

    private Context mContext;
    private TextView tvOutbreakAnnouncement;
    /**
     * Last received info; showPop reads it, so a tap before any successful response opens nothing.
     */
    private CityTravelConfirmInfo mConfirmInfo;


    public CityToCityPolicyView(Context context) {
        this(context, null);
    }

    public CityToCityPolicyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityToCityPolicyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(mContext, R.layout.view_city_travel_policy, this);
        initView();
    }

    private void initView() {
        tvOutbreakAnnouncement = (TextView) findViewById(R.id.tv_outbreak_announcement);
        // The whole view is clickable and reopens the popup for whatever info was stored last.
        setOnClickListener(v -> showPop());
    }

    /**
     * 飞机票查询数据
     */
    private void searchDataForFjp(String startCode, String endCode){
        new PlaneApiClient().getEpidemicPolicy(startCode,endCode, fjpPageLocation, new DataCallback() {
            @Override
            public void dataSuccess(@NonNull NetResult result) {
                try{
                    CityTravelConfirmInfo.PlaneTravelConfirmInfo info = JsonUtils.fromJson(result.getData(), CityTravelConfirmInfo.PlaneTravelConfirmInfo.class);
                    // Flags from the response replace the caller's settings, so setAutoShow and
                    // setAutoPop have no lasting effect on this path.
                    autoShow = info.autoShow();
                    autoPop = info.autoPop();
                    // Only the nested policy object is kept; when it is absent the view is hidden
                    // and no popup opens.
                    mConfirmInfo = info.policy;

                    if (mConfirmInfo == null) {
                        CityToCityPolicyView.this.setVisibility(View.GONE);
                    } else {
                        if (autoShow) {
                            CityToCityPolicyView.this.setVisibility(View.VISIBLE);
                        } else {
                            CityToCityPolicyView.this.setVisibility(View.GONE);
                        }
                        // Visibility is set before the text because setShowText writes only while
                        // the view is VISIBLE; with autoShow false the text keeps its previous
                        // value.
                        CityToCityPolicyView.this.setShowText(mConfirmInfo.prompt);
                        if (autoPop) {
                            showPop();
                        }
                    }
                }catch (Exception e){
                }


            }

            // A failed request changes nothing: the view keeps its previous visibility, text and
            // stored info.
            @Override
            public void dataError(@NonNull NetResult netResult) {

            }
        });

    }

    /**
     * 高铁票查询数据
     */
    private void searchDataForHcp(String startCode, String endCode) {
        new TrainApi().getEpidemicTips(startCode,endCode, hcpPageLocation, new DataCallback() {
            @Override
            public void dataSuccess(@NonNull NetResult result) {
                try{
                    CityTravelConfirmInfo info = JsonUtils.fromJson(result.getData(), CityTravelConfirmInfo.class);
                    // The popup decision comes from the result message: it opens only when the
                    // message equals EPIDEMIC_TIPS, while autoShow keeps the caller's value.
                    autoPop = ("EPIDEMIC_TIPS".equals(result.getMessage()));
                    mConfirmInfo = info;

                    if (mConfirmInfo == null) {
                        CityToCityPolicyView.this.setVisibility(View.GONE);
                    } else {
                        if (autoShow) {
                            CityToCityPolicyView.this.setVisibility(View.VISIBLE);
                        } else {
                            CityToCityPolicyView.this.setVisibility(View.GONE);
                        }
                        CityToCityPolicyView.this.setShowText(mConfirmInfo.prompt);
                        if (autoPop) {
                            showPop();
                        }
                    }
                }catch (Exception e){
                }

            }

            @Override
            public void dataError(@NonNull NetResult netResult) {

            }
        });
    }

    private void setShowText(String prompt) {
        // Writes only while visible, and prompt must be non-null because startsWith is called on
        // it. The prefix is added once: a prompt of "X" becomes "防疫提醒：X", while a prompt that
        // already starts with the prefix is shown unchanged.
        if (getVisibility() == View.VISIBLE) {
            final String prefix = "防疫提醒：";
            String showText;
            if(prompt.startsWith(prefix)){
                showText = prompt;
            }else{
                showText = prefix + prompt;
            }
            ClickableLinkSpan.linkText(tvOutbreakAnnouncement, showText, prefix, Color.parseColor("#ff4d0d"),
                    false, null);
        }
    }

    /**
     * Opens nothing without stored info or without a top activity. The popup is built on the
     * activity at the top of the stack rather than on this view's context, and no confirm callback
     * is passed.
     */
    private void showPop() {
        if (mConfirmInfo == null) {
            return;
        }
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        new CityTravelRemindPop().showConfirmDialog(activity, mConfirmInfo, null);
    }

    /**
     * 请求入口
     * @param whereTo 为"plane"时请求飞机票专用的接口，为"train"时请求火车票的接口
     * @param from 出发城市
     * @param to 到达城市
     */
    public void searchData(String whereTo,String from,String to) {
        // Mode strings are compared exactly. Any other value, null included, goes to the bus
        // request, which also receives the mode string itself.
        if ("plane".equals(whereTo)) {
            searchDataForFjp(from, to);
        } else if ("train".equals(whereTo)) {
            searchDataForHcp(from, to);
        } else {
            new BusApi().requestCityTravelConfirm(whereTo, from, to, new ResultHandler<CityTravelConfirmInfo>() {
                @Override
                protected void handleSuccessMessage(CityTravelConfirmInfo confirmInfo) {
                    // This handler uses autoShow and autoPop exactly as the caller set them.
                    mConfirmInfo = confirmInfo;

                    if (mConfirmInfo == null) {
                        setVisibility(GONE);
                    } else {
                        if (autoShow) {
                            setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                        }
                        setShowText(mConfirmInfo.prompt);
                        if (autoPop) {
                            showPop();
                        }
                    }
                }
            });
        }
    }

    /**
     * Setters return this so calls can be chained before searchData. autoShow and autoPop are read
     * when a response arrives, so changes made while a request is pending still apply to it.
     */
    public CityToCityPolicyView setAutoPop(boolean autoPop) {
        this.autoPop = autoPop;
        return this;
    }

    public CityToCityPolicyView setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public CityToCityPolicyView setFjpPageLocation(int fjpPageLocation) {
        this.fjpPageLocation = fjpPageLocation;
        return this;
    }

    public CityToCityPolicyView setHcpPageLocation(int hcpPageLocation) {
        this.hcpPageLocation = hcpPageLocation;
        return this;
    }
}
