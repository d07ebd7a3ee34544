/*
 * Shows a bottom list of options and returns the one tapped. The caller passes a HashMap of key to
 * label under "items" and the current key under TYPE_TAG. populateItems builds one 50 dp row per
 * entry, tagged with its key, and colors the current one. Tapping a row recolors the list and
 * returns its key with RESULT_OK, while the top background or the cancel button return
 * RESULT_CANCELED. The list and cancel button slide up on open, and finish always plays the
 * push_buttom animations.
 */
package cn.ralledor.phone.common.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DisplayUtils;

import com.ta.TaInject;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 选择车型界面
 */
public class ChoiceSelectActivity extends BaseTranslucentActivity {
    public static final String TYPE_TAG = "currentType";

    private String currentType;
    private LinearLayout ll_select_item;
    private int select_color, default_color;
    private Map<String, String> items = new HashMap<>();
    @TaInject private View btn_cancel;
    @TaInject private View v_topbg;
    private View v_typeall;

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selecttype);
        super.setTitle(null);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.BackGroundAlpha0);
        // Context.getColor exists from API 23, so older devices use ColorUtil.getColorSafe.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            default_color = getColor(R.color.TextColorSecond);
        }else{
            default_color=ColorUtil.getColorSafe(mContext, R.color.TextColorSecond);
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            select_color = getColor(R.color.LightBlue);
        }else{
            select_color=ColorUtil.getColorSafe(mContext, R.color.LightBlue);
        }
        this.currentType = getIntent().getStringExtra(TYPE_TAG);
        //需要自己添加进items
        this.items = (HashMap<String, String>) getIntent().getSerializableExtra("items");

        //填充
        populateItems();
        int distance = 800;
        int duration = 500;
        // Both views start 800 px lower and slide to their layout position over 500 ms.
        ObjectAnimator.ofFloat(v_typeall, "translationY", new float[]{distance, 0}).setDuration(duration).start();
        ObjectAnimator.ofFloat(btn_cancel, "translationY", new float[]{distance, 0}).setDuration(duration).start();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.v_topbg: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btn_cancel: {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
    
    /**
     * 填充选项进ll_select
     */
    public void populateItems(){
        int colorline = 0;
        int widthpx = 1;
        LinearLayout.LayoutParams params = null;

        int i=0;
        int size = items.size();
        // Rows follow HashMap iteration order, not the order in which the caller inserted the
        // entries.
        for(Map.Entry<String,String> entry:items.entrySet()){
            String tag = entry.getKey();
            String value = entry.getValue();
            TextView view = new TextView(this);
            int heightpx = dpToPx(50);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightpx);
            view.setLayoutParams(params);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(default_color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            view.setText(value);
            view.setTag(tag);
            // Keys are compared with equals, so a null currentType leaves every row in the default
            // color.
            if(tag.equals(currentType)){
                view.setTextColor(select_color);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelectedColor(v);
                    onItemSelected(v);
                }
            });
            ll_select_item.addView(view);

            // 添加横线
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                colorline = ColorUtil.getColorSafe(mContext, R.color.deslineColor);
            } else {
                colorline = ColorUtil.getColorSafe(mContext, R.color.deslineColor);
            }
            // i stays below size for every entry, so a divider follows each row, including the
            // last.
            if(i<size) {
                View line = new View(this);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, widthpx);
                line.setLayoutParams(params);
                line.setBackgroundColor(colorline);
                ll_select_item.addView(line);
            }
            i++;
        }
    }
    
    /**
     * 选中后，更改颜色
     */
    private void updateSelectedColor(View view){
        // Dividers are plain Views, so only the option rows are reset to default_color before the
        // tapped row gets select_color.
        LinearLayout group = ll_select_item;
        int size = group.getChildCount();
        TextView child = null;
        for(int i=0;i<size;i++){
            View v = group.getChildAt(i);
            if(v instanceof TextView){
                child = (TextView) v;
                child.setTextColor(default_color);
            }
        }
        child = (TextView) view;
        child.setTextColor(select_color);
    }  

    /** 选择车型之后，发回所选则的车型 */
    private void onItemSelected(View view) {
            // The tag is the map key, so the caller gets the key, not the displayed label.
            currentType = view.getTag().toString();
            setResult(RESULT_OK, new Intent().putExtra(TYPE_TAG, currentType));
            finish();
    } 
    
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayUtils.getDisplay(mContext).getMetrics(displayMetrics);
        // Integer math on the 160 dpi baseline: at 480 dpi, 50 dp gives 50 × 480 / 160 = 150 px.
        return dp * displayMetrics.densityDpi / 160;
    }

    /**
     * 退出动画
     */
    @Override public void finish() {
        // Every exit, whether selection or cancel, runs through here and closes with the same
        // slide animation.
        super.finish();
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
