/*
 * Shows a train pre-sale reminder card: a background image, the sale month and day in colored
 * badges, a long-form date text, and a fixed web page opened on tap. setData hides the card when
 * the info or its date is missing. Otherwise it formats the month and day from a yyyy-MM-dd date
 * and applies the two colors from the data. The click target is set once in initView and does not
 * depend on the data.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.common.bean.HomeTrainPreSaleInfo;

import com.bumptech.glide.Glide;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import app.config.ApiEndpoints;
import app.misc.UrlSkipTool;

public class HomeTrainSaleRemindView extends LinearLayout {


    private BLTextView mMonthNum;
    private BLTextView mDayNum;
    private ImageView mRemindBg;
    private TextView mBottomDate;
    private TextView mDay;
    private TextView mMonth;
    private String date = "";
    private HomeTrainPreSaleInfo data;
    private Context mContext;

    public HomeTrainSaleRemindView(Context context) {
        this(context, null);
    }

    public HomeTrainSaleRemindView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTrainSaleRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.view_home_train_sale_remind, this);
        initView();
    }


    private void initView() {
        mRemindBg = findViewById(R.id.remind_bg);
        mMonthNum = findViewById(R.id.month_num);
        mDayNum = findViewById(R.id.day_num);
        mBottomDate = findViewById(R.id.bottom_date);
        mDay = findViewById(R.id.day);
        mMonth = findViewById(R.id.month);

        // 外链
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built at click time from ApiEndpoints.baseUrl, so it uses whatever
                // base value is current then.
                String start = ApiEndpoints.baseUrl + "/public/www/active/2022/trainactive/dist/index.html";
                UrlSkipTool.skipToUrl(getContext(), start);
            }
        });

    }

    public void setData(HomeTrainPreSaleInfo data) {
        this.data = data;

        // Null info or an empty date hides the card and returns, leaving the earlier texts, colors
        // and image as they were.
        if (data == null || TextUtils.isEmpty(data.getDate())) {
            setVisibility(GONE);
            return;
        }

        date = data.getDate();
        setVisibility(VISIBLE);
        mBottomDate.setText(data.getChinesedate());
        // The date is parsed as yyyy-MM-dd and printed with single-letter patterns, so a month
        // part 03 and day part 07 show as 3 and 7.
        mMonthNum.setText(DateUtils.formatDate(data.getDate(), "yyyy-MM-dd", "M"));//月份
        mDayNum.setText(DateUtils.formatDate(data.getDate(), "yyyy-MM-dd", "d"));//日
        // colour1 colors the month and day numbers. colour2 colors the labels and the bottom text,
        // and fills the badges.
        int titleColor = ColorUtil.parseColorSafe(data.getColour1());
        int contentColor = ColorUtil.parseColorSafe(data.getColour2());

        Glide.with(mContext).load(data.getImgurl()).into(mRemindBg);//背景

        mBottomDate.setTextColor(contentColor);
        mMonth.setTextColor(contentColor);
        mDay.setTextColor(contentColor);
        mMonthNum.setTextColor(titleColor);
        mDayNum.setTextColor(titleColor);

        // One drawable with 2dp corners, filled with colour2, is set as the background of both
        // number badges.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dpToPx(getContext(), 2))
                .setSolidColor(contentColor)
                .build();

        mMonthNum.setBackground(drawable);
        mDayNum.setBackground(drawable);
    }
}
