/*
 * Shows one city's entry in the travel reminder popup: city name, title, update time and a content
 * text that collapses to maxLine lines with a show-all control. The setters fill these fields and
 * hide each one whose value is empty. Collapsing needs a measured width, so a layout listener on
 * the content records its right edge and reruns measureContentView. Text set before the first
 * layout is therefore measured once layout happens.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.TextLayoutUtil;
import cn.ralledor.phone.common.bean.CityTravelConfirmInfo;

/**
 * 跨城出行提醒弹框，城市信息view
 */
public class CityTravelRemindView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvUpdateTime;
    private TextView tvContent;
    private TextView mTopCity;
    private View vShowAll;

    /**
     * Line limit for the collapsed content. It is read only during measurement, so change it
     * before content is set or laid out.
     */
    private int maxLine = 3;
    /**
     * Holds the content view's right coordinate from the last layout; zero means not laid out yet
     * and turns measurement into a no-op.
     */
    private int contentWidth = 0;

    public CityTravelRemindView(Context context) {
        this(context, null);
    }

    public CityTravelRemindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityTravelRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_city_travel_remind, this);
        vShowAll = findViewById(R.id.tv_show_all);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        mTopCity = findViewById(R.id.tv_top_city);
        tvUpdateTime = findViewById(R.id.tv_update_time);

        // Tapping show-all lifts the line cap and hides the control. A later change of the right
        // edge reruns measurement and can collapse the text again.
        vShowAll.setOnClickListener(v -> {
            vShowAll.setVisibility(GONE);
            tvContent.setMaxLines(Integer.MAX_VALUE);
        });

        tvContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            LogUtils.logDebug("contentWidth", "onLayoutChange: right=" + right + " oldRight=" + oldRight);
            // Measures only when the right edge moves, so relayouts at the same position do not
            // collapse an expanded text.
            if (contentWidth != right) {
                contentWidth = right;
                measureContentView();
            }
        });
    }

    private void measureContentView() {
        if (contentWidth == 0) {
            return;
        }
        if (tvContent == null || vShowAll == null) {
            return;
        }
        CharSequence text = tvContent.getText();
        int realContentWidth = contentWidth;

        int lineCount = TextLayoutUtil.getLineCount2(tvContent,realContentWidth);
        LogUtils.logDebug("contentWidth", "宽度：" + realContentWidth + " lineCount:" + lineCount);
        // A text that reaches the cap is collapsed, including one exactly maxLine lines long. With
        // maxLine 3, a 3-line or 5-line text is cut to 3 lines and show-all appears, while a
        // 2-line text hides the control.
        if (lineCount >= maxLine) {
            tvContent.setMaxLines(maxLine);
            vShowAll.setVisibility(VISIBLE);
            tvContent.setText(text);
        } else {
            vShowAll.setVisibility(GONE);
        }
    }

    public void setCityInfo(CityTravelConfirmInfo.ConfirmCity cityInfo){
        if(cityInfo != null){
            // A null city leaves the row as inflated.
            setTopCity(cityInfo.cityname).setTitle(cityInfo.popuptitle).setContent(cityInfo.content)
                    .setUpdateTime(cityInfo.updatetimelabel);
        }
    }

    public CityTravelRemindView setContent(CharSequence content) {
        if(tvContent != null){
            // Null or empty content hides both the text and the show-all control. Otherwise
            // measurement runs at once, and before the first layout it waits for the layout
            // listener.
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(GONE);
                vShowAll.setVisibility(GONE);
            } else {
                tvContent.setVisibility(VISIBLE);
                tvContent.setText(content);
                measureContentView();
            }
        }
        return this;
    }

    public CityTravelRemindView setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        return this;
    }

    /**
     * Title, city name and update time follow one pattern: a null or empty value hides the field,
     * but the text is still assigned.
     */
    public CityTravelRemindView setTitle(CharSequence title) {
        if (tvTitle != null) {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setVisibility(VISIBLE);
            }
            tvTitle.setText(title);
        }
        return this;
    }

    public CityTravelRemindView setTopCity(CharSequence cityName){
        if (mTopCity != null) {
            if (TextUtils.isEmpty(cityName)) {
                mTopCity.setVisibility(GONE);
            } else {
                mTopCity.setVisibility(VISIBLE);
            }
            mTopCity.setText(cityName);
        }
        return this;
    }

    public CityTravelRemindView setUpdateTime(CharSequence updateText){
        if(tvUpdateTime != null){
            if (TextUtils.isEmpty(updateText)) {
                tvUpdateTime.setVisibility(GONE);
            } else {
                tvUpdateTime.setVisibility(VISIBLE);
            }
            tvUpdateTime.setText(updateText);
        }
        return this;
    }
}
