/*
 * Shows a city's travel-policy card: one risk-level tag, a row of tabs with one per traffic entry,
 * and a policy text clipped to 40 characters. setCity stores the city, updates its label and sends
 * a request through BusApi, and the first HomeCityPolicy in the parsed response drives renderUI. A
 * failed request or a parse failure hides the whole view. Selecting a tab re-renders the text from
 * the stored mHomeCityPolicy, and mTraffic tracks the entry whose typecode the detail link passes
 * on. Taps on the city area go to the CallBack set by the host.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.ralledor.phone.R;
import app.feature.WebNavigator;
import app.config.ApiEndpoints;
import cn.ralledor.phone.app.net.helper.NetResult;
import app.prefs.BusApi;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.HomeCityPolicy;
import net.melsatia.DataCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeTravelPolicyView extends ConstraintLayout {
    private Context mContext;
    /**
     * Default city used by the detail link and the CallBack until setCity supplies a non-empty
     * one.
     */
    private String city = "北京";
    private View mCityView, mPolicyDetail;
    private TextView mCityName, mPolicyText, mPolicyLow, mPolicyMiddle, mPolicyHigh;
    private TabLayout mPolicyTabs;
    private HomeCityPolicy mHomeCityPolicy;
    /**
     * Traffic entry currently shown; it is null when the policy has no traffic list, and the
     * detail link then leaves out the code parameter.
     */
    private HomeCityPolicy.Traffic mTraffic;
    /**
     * Created on the first searchData call and reused for later requests.
     */
    private BusApi mServer;

    public HomeTravelPolicyView(Context context) {
        this(context, null);
    }

    public HomeTravelPolicyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTravelPolicyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout has to be inflated into this view before initView looks up its children.
        View.inflate(context, R.layout.component_home_travel_policy, this);
        initView();
    }

    /**
     * Only the first tab starts with its marker shown; the others use INVISIBLE, so the marker
     * keeps its space in the layout.
     */
    private TabLayout.Tab getNewTab(String name, boolean visibility) {
        final TabLayout.Tab tab = mPolicyTabs.newTab();
        View tabView = View.inflate(getContext(), R.layout.tab_home_policy, null);
        ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(name);
        tabView.findViewById(R.id.iv_tab_sign).setVisibility(visibility ? VISIBLE : INVISIBLE);
        tab.setCustomView(tabView);
        return tab;
    }

    /**
     * A null text becomes empty, and longer text keeps only its first 40 characters plus "...", so
     * 55 characters display as 43; a text of exactly 40 characters is kept whole.
     */
    private String getShowText(String text) {
        String policy = StringUtils.emptyIfNull(text);
        if (policy.length() > 40) {
            policy = policy.substring(0, 40) + "...";
        }
        return policy;
    }

    private void initView() {
        mCityView = findViewById(R.id.ll_city);
        mPolicyDetail = findViewById(R.id.ll_policy_detail);
        mCityName = findViewById(R.id.tv_city);
        mPolicyText = findViewById(R.id.tv_policy);
        mPolicyLow = findViewById(R.id.tv_policy_low);
        mPolicyMiddle = findViewById(R.id.tv_policy_middle);
        mPolicyHigh = findViewById(R.id.tv_policy_high);
        mPolicyTabs = findViewById(R.id.tl_policy);
        // Reports the current city, so the host can offer another choice and call setCity with it.
        mCityView.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.onClickCity(city);
        });
        // Opens the detail page for the current city and adds the selected entry's typecode only
        // when an entry is set.
        mPolicyDetail.setOnClickListener(v -> {
            WebNavigator navigator = new WebNavigator(mContext)
                    .setUrl(ApiEndpoints.baseUrl + "/public/www/active/prevention/dist/index.html")
                    .addParam("startcity", city);
            if (mTraffic != null)
                navigator.addParam("code", mTraffic.typecode);
            navigator.open();
        });
        // The tabs use custom views, so the marker and title color are switched here by hand, and
        // each selection also re-renders the policy text.
        mPolicyTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_tab_title);
                    View iv = view.findViewById(R.id.iv_tab_sign);
                    iv.setVisibility(VISIBLE);
                    tv.setTextColor(Color.parseColor("#1e89ff"));
                }
                // The tab position matches the index in the traffic list, because renderUI adds
                // the tabs in list order.
                int position = tab.getPosition();
                renderPolicyText(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_tab_title);
                    View iv = view.findViewById(R.id.iv_tab_sign);
                    iv.setVisibility(INVISIBLE);
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showPolicyText(String text) {
        if (mPolicyText != null) {
            String policy = getShowText(text);
            mPolicyText.setText(policy);
        }
    }

    /**
     * A missing policy or an index past the end of the list is ignored, and the previous text and
     * mTraffic stay as they were.
     */
    private void renderPolicyText(int index) {
        if (mHomeCityPolicy != null && mHomeCityPolicy.traffic != null && mHomeCityPolicy.traffic.size() > index) {
            mTraffic = mHomeCityPolicy.traffic.get(index);
            showPolicyText(mTraffic.policy);
        }
    }

    /**
     * Exactly one level label is shown: "high" and "medium" pick their own labels, and any other
     * code, null included, falls back to the low label.
     */
    private void renderUI(HomeCityPolicy homeCityPolicy) {
        this.mHomeCityPolicy = homeCityPolicy;
        if ("high".equals(homeCityPolicy.leveltagcode)) {
            mPolicyLow.setVisibility(GONE);
            mPolicyMiddle.setVisibility(GONE);
            mPolicyHigh.setVisibility(VISIBLE);
            mPolicyHigh.setText(homeCityPolicy.leveltag);
        } else if ("medium".equals(homeCityPolicy.leveltagcode)) {
            mPolicyLow.setVisibility(GONE);
            mPolicyHigh.setVisibility(GONE);
            mPolicyMiddle.setVisibility(VISIBLE);
            mPolicyMiddle.setText(homeCityPolicy.leveltag);
        } else {
            mPolicyMiddle.setVisibility(GONE);
            mPolicyHigh.setVisibility(GONE);
            mPolicyLow.setVisibility(VISIBLE);
            mPolicyLow.setText(homeCityPolicy.leveltag);
        }
        // With traffic entries, the tab strip is rebuilt at 35dp and shows the first entry.
        // Without them, it shrinks to 6dp, mTraffic is cleared, and leave_policy is shown instead.
        List<HomeCityPolicy.Traffic> trafficDetails = homeCityPolicy.traffic;
        if (trafficDetails != null && trafficDetails.size() > 0) {
            mPolicyTabs.removeAllTabs();
            mPolicyTabs.getLayoutParams().height = DisplayUtils.dp2px(getContext(), 35);
            // The first entry is shown up front, matching the tab that getNewTab marks.
            mTraffic = trafficDetails.get(0);
            showPolicyText(mTraffic.policy);
            for (int i = 0; i < trafficDetails.size(); i++) {
                HomeCityPolicy.Traffic prevention = trafficDetails.get(i);
                mPolicyTabs.addTab(getNewTab(prevention.typename, i == 0));
            }
        } else {
            mTraffic = null;
            mPolicyTabs.removeAllTabs();
            mPolicyTabs.getLayoutParams().height = DisplayUtils.dp2px(getContext(), 6);
            showPolicyText(homeCityPolicy.leave_policy);
        }
    }

    private void searchData() {
        if (mServer == null)
            mServer = new BusApi();
        mServer.requestCityNames(
                new DataCallback() {
                    @Override
                    public void dataError(@NonNull NetResult netResult) {
                        // A network error hides the whole card.
                        setVisibility(GONE);
                    }

                    @Override
                    public void dataSuccess(@NonNull NetResult netResult) {
                        setVisibility(VISIBLE);
                        // A parse failure hides the card as well. An empty list leaves it visible
                        // with its previous content.
                        try {
                            String data = netResult.getData();
                            List<HomeCityPolicy> list = JsonUtils.fromJsonToListOfType(data, new TypeToken<List<HomeCityPolicy>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                renderUI(list.get(0));
                            }
                        } catch (Exception e) {
                            setVisibility(GONE);
                        }
                    }
                },
                city);
    }

    /**
     * A null or empty city is ignored and sends no request. Names longer than 6 characters get the
     * smaller text size and are cut by StringUtils.truncate, so an 8-character name shows smaller
     * and shortened.
     */
    public void setCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
            searchData();
            if (city.length() > 6) {
                mCityName.setTextSize(11);
            } else {
                mCityName.setTextSize(13);
            }
            mCityName.setText(StringUtils.truncate(city, 6));
        }
    }

    /**
     * Optional listener; taps on the city area do nothing while it is null.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onClickCity(String city);
    }
}
