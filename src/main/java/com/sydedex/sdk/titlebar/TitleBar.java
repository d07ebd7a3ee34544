/*
 * Builds a header bar in code: a background color read from configuration, a back arrow loaded
 * from the app assets on the left, and a centered title. All three constructors funnel into
 * initViews, so the children exist as soon as the view is constructed, and setTitleText can then
 * replace the placeholder title.
 */
package com.sydedex.sdk.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.sdk.util.ConfigUtil;

import java.io.IOException;
import java.io.InputStream;

public class TitleBar extends RelativeLayout {

    private TextView titleView;

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast: at density 2.75, 22 dp gives 60.5
     * + 0.5, so 61 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initViews(Context context) {
        // An empty or missing config value keeps the built-in color. Any non-empty value must be a
        // string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws here during
        // construction.
        String titleColorStr = ConfigUtil.getString("TitleBarColor", "");
        String backColor = "#FFDC04";
        if (!TextUtils.isEmpty(titleColorStr)) {
            backColor = titleColorStr;
        }
        setBackgroundColor(Color.parseColor(backColor));

        // openAsset returns null when the asset cannot be opened, and the null check below then
        // leaves the back view without an image.
        Drawable returnBg = PictureDrawable
                .createFromStream(openAsset(context, "arrow_left.png"), "arrow_left");
        // The back icon is a 22 dp square with 10 dp margins on every side, which gives the bar a
        // content height of about 42 dp.
        int returnBgParam = dpToPx(context, 22);
        RelativeLayout.LayoutParams backViewP = new RelativeLayout.LayoutParams(returnBgParam,
                returnBgParam);
        backViewP.addRule(ALIGN_PARENT_LEFT);
        backViewP.topMargin = dpToPx(context, 10);
        backViewP.bottomMargin = dpToPx(context, 10);
        backViewP.leftMargin = dpToPx(context, 10);
        backViewP.rightMargin = dpToPx(context, 10);
        ImageView backView = new ImageView(context);
        if (returnBg != null) {
            backView.setImageDrawable(returnBg);
        }
        backViewP.addRule(CENTER_VERTICAL);
        backView.setLayoutParams(backViewP);
        addView(backView);
        // The click handler receives both this bar and the context.
        backView.setOnClickListener(new BackClickListener(this, context));

        titleView = new TextView(context);
        titleView.setText("标题");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTextColor(Color.parseColor("#ffffff"));

        RelativeLayout.LayoutParams titleViewP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewP.topMargin = dpToPx(context, 10);
        titleViewP.bottomMargin = dpToPx(context, 10);
        // CENTER_IN_PARENT centers the title against the whole bar, not the space beside the back
        // icon.
        titleViewP.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(titleViewP);
        addView(titleView);
    }

    /**
     * On IOException this logs the stack trace and returns null instead of throwing, so every
     * caller must handle a null stream.
     */
    public InputStream openAsset(Context context, String file_path) {
        try {
            return context.getResources().getAssets().open(file_path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null title is ignored and the current text stays.
     */
    public void setTitleText(String title) {
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }


}
