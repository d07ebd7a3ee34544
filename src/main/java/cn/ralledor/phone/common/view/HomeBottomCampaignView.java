/*
 * Shows a row of campaign images that split the row width equally, and hides itself when there is
 * no data. setNewData copies the caller's items into dataList, then renderUI removes all old
 * children and builds one HomeAutoImageView per item, so each call fully replaces the previous
 * row.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.common.bean.HomeImageData;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomCampaignView extends LinearLayout {

    private LinearLayout campaignViews;

    /**
     * Only setNewData fills this list, and it clears it first, so the row always reflects the
     * latest call alone.
     */
    private List<HomeImageData> dataList = new ArrayList<>();

    public HomeBottomCampaignView(Context context) {
        this(context, null);
    }

    public HomeBottomCampaignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomCampaignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_view_home_bottom_campaign, this);
        initView();
    }

    private void initView() {
        campaignViews = findViewById(R.id.home_campaign_views);
    }

    private void renderUI() {
        // An empty list hides the whole view and returns before removeAllViews, so the old images
        // stay attached until the next non-empty render.
        if (dataList.size() <= 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        campaignViews.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            HomeImageData data = dataList.get(i);
            HomeAutoImageView autoImageView = new HomeAutoImageView(getContext());

            // Width 0 with weight 1 gives every image an equal share of the row: three items each
            // take a third of the width left after the gaps.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

            // Only items before the last get a 5dp right margin, so gaps sit between images and
            // never after the final one.
            if (i != (dataList.size() - 1)) {
                params.rightMargin = CommonUtils.dpToPxInt(getContext(), 5);
            }

            autoImageView.setLayoutParams(params);

            campaignViews.addView(autoImageView);
            autoImageView.setData(data);
        }
    }

    public void setNewData(List<HomeImageData> list) {
        dataList.clear();
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
        }
        renderUI();
    }
}
